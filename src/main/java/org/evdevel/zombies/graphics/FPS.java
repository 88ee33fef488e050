/*
 * Draws the current frames-per-second count as text, using the skin's default font, at a given
 * position.
 */
package org.evdevel.zombies.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.zombies.assets.Assets;

public class FPS {

	private BitmapFont font;
	
	public FPS() {
		font = Assets.skin.getFont("default-font");
	}
	
	/**
	 * Begins and ends the batch itself, so call it outside any other begin/end pair.
	 */
	public void draw(SpriteBatch batch,float x,float y) {
		batch.begin();
			font.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), x, y);
		batch.end();
	}
}
