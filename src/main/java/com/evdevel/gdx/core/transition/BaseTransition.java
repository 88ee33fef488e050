package com.evdevel.gdx.core.transition;

/**
 * A screen change effect: hidden covers the screen, show uncovers it. Each runs its runnable
 * once the effect has ended.
 */
public abstract class BaseTransition {

	/**
	 * Both return at once; the runnable is the only sign the effect has ended.
	 */
	public abstract void hidden(Runnable runnable);

	public abstract void show(Runnable runnable);
}
