/*
 * Blinking prompt. While the static running flag is set and the game is not paused, act flips the
 * visible phase every 500 ms or more. draw renders the region only in the visible phase.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.utils.Singleton;

public class Go extends Actor {
	private TextureRegion region;
	/**
	 * Starts false, so the region first appears after the first flip.
	 */
	private boolean isDraw;
	/**
	 * Static, so setRunning on any instance starts or stops the blink for every Go actor.
	 */
	public static boolean isRunning;
	private long lastTime;

	public Go() {
		region = LoadFightingAssets.go;
		this.setSize(region.getRegionWidth(), region.getRegionHeight());
		lastTime = System.currentTimeMillis();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!isRunning || !isDraw)return;
		batch.draw(region, this.getX(), getY());
	}

	@Override
	public void act(float delta) {
		if(!isRunning)return;
		if (!Singleton.getIntance().isPause()) {
			long now = System.currentTimeMillis();
			if (now - lastTime > 500) {
				isDraw = !isDraw;
				lastTime = now;
			}
		}
	}

	public void setRunning(boolean isRunning) {
		Go.isRunning = isRunning;
	}

	public boolean isRunning() {
		return isRunning;
	}
}
