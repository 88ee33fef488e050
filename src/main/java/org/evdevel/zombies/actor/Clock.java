/*
 * Shows a ten-second countdown: an image that fades out, with a number label over it. Making the
 * clock visible starts a fade action on the image. On each frame the action writes the remaining
 * count, taken from the image's alpha. When the fade ends it hides the clock and restores full
 * opacity so it can run again.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.assets.Assets;

/**
 * 游戏时钟
 * @ClassName Clock 
 */

public class Clock extends Group{
	private Image image;
	private Label label;
	public Clock(){
		image = new Image(Assets.transition);
		image.setSize(69, 69);

		label = new Label("10", Assets.skin);
		// Centres the label on the 69×69 image, then shifts it 5 units to the right.
		label.setPosition((image.getWidth()-label.getWidth())/2+5f, (image.getHeight()-label.getHeight())/2);
		addActor(image);
		addActor(label);
	}



	@Override
	public void setVisible(boolean visible) {
		// Each call with true adds a new fade. Calling it again while one is still running stacks
		// a second action on the image.
		super.setVisible(visible);
		if(visible)
			init();
	}



	/**
	 * Fades the target to alpha 0 over the given time. A null interpolation means a linear fade.
	 */
	class FadeOutAndRemove extends AlphaAction{

		public FadeOutAndRemove(float duration) {
			setAlpha(0);
			setDuration(duration);
			setInterpolation(null);
		}
		@Override
		protected void end() {
			// Calls Clock.setVisible(false), which hides the whole group and starts no new fade.
			setVisible(false);
			// Puts alpha back to 1 so the next countdown starts fully opaque.
			image.getColor().a = 1;
		}

		@Override
		protected void update(float percent) {
			super.update(percent);
			// Alpha falls from 1 to 0, so the label counts 10 down to 0. At alpha 0.65, (int)6.5
			// gives "6".
			label.setText(String.valueOf((int)(10*getColor().a)));
		}
	}

	private void init(){
		image.addAction(new FadeOutAndRemove(10f));
	}
}
