package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.base.BaseGame;

/**
 * Fades the overlay of BaseGame.getTransitionImage() in (hidden) or out (show). The work is
 * posted to the render thread, since screen changes are also started from the network thread.
 */
public class FadeTransition extends BaseTransition {
	private float duration;

	public FadeTransition(float duration) {
		this.duration = duration;
	}

	@Override
	public void hidden(final Runnable runnable) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				BaseGame.getIntance().getTransitionImage()
						.addAction(Actions.sequence(Actions.fadeIn(duration), Actions.run(runnable)));
			}
		});
	}

	@Override
	public void show(final Runnable runnable) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// adds to the root's actions and never clears them
				BaseGame.getIntance().getTransitionImage()
						.addAction(Actions.sequence(Actions.fadeOut(duration), Actions.run(runnable)));
			}
		});
	}
}
