/*
 * Shows a mine image until start() is called, then on the next draw swaps it for the explosion
 * cartoon, whose stop reports completion to the listener. contains tests the blast ellipse centred
 * on the group origin, while trigger tests a small fixed ellipse around the image's bottom centre.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.zombies.assets.LoadFightingAssets;

/**地雷
 */
public class ThrowMines extends ThrowsExplosives{
	private Image image ;
	private boolean isEnd = true;
	private ExplodeCartoon explode;
	public ThrowMines(int attack, int scope) {
		super(attack, scope);
		image = new Image(LoadFightingAssets.core_atlas.findRegion("8"));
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
			// The swap happens in draw, so it takes effect on the first frame after start();
			// resetting isEnd keeps explode.start() from being repeated every frame.
			if(!isEnd){
				image.setVisible(false);
				explode.setVisible(true);
				explode.start();
				isEnd = true;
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
	
	public boolean trigger(float x,float y){
		float h = x-this.getX()-image.getWidth()/2;
		float k = y-this.getY();
		// Semi-axes are 50 by 25 (2500 and 625 are their squares): a point 50 right of the image
		// centre, at the same y, gives exactly 1 and counts as a hit.
		return (h*h)/2500f+(k*k)/625f <= 1;
	}
	
}
