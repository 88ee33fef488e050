package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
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
	public void hidden(Runnable runnable) {
		fade(Actions.fadeIn(duration), runnable);
	}

	@Override
	public void show(Runnable runnable) {
		fade(Actions.fadeOut(duration), runnable);
	}

	/** Adds to the overlay's actions and never clears them, then runs the runnable. */
	private void fade(final Action fade, final Runnable runnable) {
		// Runs on the render thread at the next frame, so the fade starts then, not when this
		// returns.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// A second fade added before the first ends runs alongside it, not after it.
				BaseGame.getIntance().getTransitionImage()
						.addAction(Actions.sequence(fade, Actions.run(runnable)));
			}
		});
	}
}
