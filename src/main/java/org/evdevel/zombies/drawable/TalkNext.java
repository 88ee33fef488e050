/*
 * Blinking continue marker. While not paused, act switches between the first two regions of the
 * shared talk click array every 500 ms or more. draw renders the current region at double size
 * about its center whenever the marker is visible.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.utils.Singleton;

public class TalkNext extends Actor {
	private int index = 0;
	private long lastTime;
	private TextureAtlas.AtlasRegion[] region;
	public TalkNext() {
		lastTime = System.currentTimeMillis();
		region = PubAssets.talk_click;
		// Size comes from the first region, and the second region is drawn at that same size.
		this.setSize(region[index].getRegionWidth(), region[index].getRegionHeight());
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(isVisible()){
			batch.draw(region[index], getX(), getY(), getWidth()/2, getHeight()/2, getWidth(), getHeight(), 2f, 2f, 0);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (!Singleton.getIntance().isPause()) {
			long now = System.currentTimeMillis();
			if (now - lastTime > 500) {
				index = (++index)%2;
				lastTime = now;
			}
		}
	}
}
