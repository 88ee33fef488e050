package org.evdevel.zombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.interfaces.TimerInterface;

/**
 * Shows a spinning wait image and tracks whether it is up with state 0 (hidden) or 1 (shown), with
 * every change made under one lock. The three-argument show starts an optional timeout that draw
 * checks every frame. When the timeout expires, onTimerout runs and the dialog hides itself.
 * Calling hide before that reports onCancel, while cancel closes without any callback.
 */
public class LoadingDialog extends BaseDialog {
	/**
	 * Static, so all instances share this lock.
	 */
	private static final Object LOCK = new Object();
	
	private TimerInterface timerInterface;
	private int state = 0;
	private long timerout = 0;
	private long starttime = 0;

	@Override
	public void build() {
		Image jindu = new Image(Assets.wait);
		jindu.setOrigin(jindu.getWidth() / 2, jindu.getHeight() / 2);
        jindu.addAction(Actions.forever(Actions.rotateBy(360, 1)));
        add(jindu);
	}
	
	public void drawClose() {
		
	}
	
	public void hide() {
		synchronized (LOCK) {
			super.hide();
			if(state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
				if(timerInterface != null) {
					timerInterface.onCancel();
				}
			}
			timerInterface = null;
		}
	}
	
	public void cancel() {
		synchronized (LOCK) {
			super.hide();
			if(state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
			}
			timerInterface = null;
		}
	}

	public void show(final Stage stage,final long timerout,final TimerInterface timerInterface) {
		synchronized (LOCK) {
			if(state == 0) {
				state = 1;
				this.timerout = timerout;
				starttime = System.currentTimeMillis();
				this.timerInterface = timerInterface;
				// Calls the parent's show directly; the overriding show would see state 1 and
				// return null without showing.
				super.show(stage);
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		synchronized (LOCK) {
			// A timeout of 0 or less, as set by the one-argument show, turns the expiry check off.
			if(state == 1 && timerout > 0 && starttime > 0) {
				long now = System.currentTimeMillis();
				// Example: timerout 3000 with a start at 10000 ms fires on the first frame drawn
				// after 13000.
				if(now - starttime > timerout) {
					//超时
					if(timerInterface != null) {
						// The callback runs while the lock is held; Java locks are reentrant, so
						// it may call show or hide on the same thread.
						timerInterface.onTimerout();
					}
					timerInterface = null;
					state = 0;
					timerout = 0;
					starttime = 0;
					super.hide();
				}
			}
		}
	}

	@Override
	public Dialog show(Stage stage) {
		synchronized (LOCK) {
			if(state == 0) {
				state = 1;
				timerout = 0;
				starttime = System.currentTimeMillis();
				timerInterface = null;
				return super.show(stage);
			}
		}
		// Returns null when the dialog is already shown, leaving any running timeout untouched.
		return null;
	}
}
