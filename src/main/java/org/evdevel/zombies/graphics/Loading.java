/*
 * Draws a "Loading" label whose trailing dots grow from none to three, then start again. A draw
 * call advances one step only when more than 200 ms have passed since the last step, so the speed
 * does not depend on frame rate.
 */
package org.evdevel.zombies.graphics;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.zombies.assets.Assets;

public class Loading {
	private long lastTime;
	private BitmapFont font ;
	private String[] text ;
	private int frame;
	private float width;
	private float height;
	
	public Loading() {
		lastTime = System.currentTimeMillis();
		text = new String[]{"Loading","Loading .","Loading . .","Loading . . ."};
		font = Assets.skin.getFont("default-font");
		// Space width times the length of the longest text, not measured glyph widths.
		width = font.getSpaceWidth() * text[3].length();
		height = font.getLineHeight();
	}
	
	public void draw(SpriteBatch batch,float x,float y) {
		long curTime = System.currentTimeMillis();
		if(curTime - lastTime > 200) {
			// Wraps from frame 3 back to 0: ++frame makes 4, and 4 % 4 gives 0.
			frame = ++frame  % text.length;
			lastTime = curTime;
		}
		
		// Begins and ends the batch itself, so it must not run inside another begin/end pair.
		batch.begin();
			font.draw(batch,text[frame] , x, y);
		batch.end();
	}
	
	
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
	
}
