/*
 * Shows a timed bomb that, once started, counts down from 5 in whole seconds inside draw, printing
 * the count above the image. At zero it swaps to the explosion cartoon, whose stop reports
 * completion to the listener; the blast area is an ellipse centred on the group origin.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.utils.Singleton;

/**
 * 定时炸弹
 */
public class ThrowTiming extends ThrowsExplosives{
	private long lastTime;
	private int countdown = 5;
	private boolean isEnd = true;
	private Image image ;
	private ExplodeCartoon explode;
	
	public ThrowTiming(int attack, int scope) {
		super(attack, scope);
		// lastTime is taken here, not in start(), so if more than a second passes before start(),
		// the first tick comes on the first frame drawn after it.
		lastTime = System.currentTimeMillis();
		image = new Image(LoadFightingAssets.core_atlas.findRegion("9"));
		addActor(image);
		explode = new ExplodeCartoon();
		explode.setVisible(false);
		explode.setCartoonStopListener(new Cartoon.CartoonStopListener() {
			@Override
			public void callback() {
				if(listener != null)
					listener.complete();
			}
		});
		explode.setPosition(-70, 0);
		addActor(explode);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(!isEnd){
			long nowTime = System.currentTimeMillis();
			// The count drops by at most one per frame and only while the game is not paused;
			// pausing leaves lastTime unchanged, so the first tick after resuming can come at
			// once.
			if(!Singleton.getIntance().isPause() && nowTime-lastTime>1000 && countdown>0){
				countdown--;
				lastTime = nowTime;
			}
			Assets.font.draw(batch, String.valueOf(countdown), getX(), getY()+image.getHeight()+10);
			if(countdown<=0){
				image.setVisible(false);
				explode.setVisible(true);
				explode.start();
				isEnd = true;
			}
		}
	}
	
	@Override
	public void start() {
		isEnd = false;
	}
	
	@Override
	public boolean contains(float x, float y) {
		float h = x-this.getX();
		float k = y-this.getY();
		return (h*h)/(scopeX*scopeX)+(k*k)/(scopeY*scopeY) <= 1;
	}
	
}
