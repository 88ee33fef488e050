package com.evdevel.gdx.core.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * Base of the asset sets. A load is started by setLoadEventListener (the public set) or
 * setStated (the set of one scene key); loading() then advances it once per frame and, when the
 * asset manager has finished, fills the fields and calls loadFinish once.
 */
public abstract class BaseAssets {

	public interface LoadEventListener {
		void loadFinish();
	}

	protected AssetManager assetManager = new AssetManager();
	/** Key of the scene set in force; -1 before the first one. */
	protected int stated = -1;
	// key in force before the last setStated, restored by setState
	private int lastStated = -1;
	private boolean isLoading;
	private LoadEventListener loadEventListener;

	public abstract void loadAssets();

	public abstract void unloadAssets();

	protected abstract void getTextures();

	protected abstract void loadTextures();

	protected void loadSound() {
	}

	public Music setMusic(Music music, boolean looping, float volume) {
		music.setLooping(looping);
		music.setVolume(volume);
		return music;
	}

	/**
	 * Queues this set's assets; listener.loadFinish runs from loading() once they are loaded.
	 */
	public void setLoadEventListener(LoadEventListener listener) {
		loadEventListener = listener;
		loadAssets();
		// loading() does nothing until this is set, and clears it again once the finish has run.
		isLoading = true;
	}

	/**
	 * Makes stated the key in force and queues its set.
	 */
	public void setStated(int stated, LoadEventListener listener) {
		// Only one step of history is kept: two setStated calls in a row lose the key before the
		// first.
		lastStated = this.stated;
		this.stated = stated;
		setLoadEventListener(listener);
	}

	/**
	 * Goes back to the key that was in force before the last setStated.
	 */
	public void setState() {
		// Only the key changes; no assets are loaded or unloaded here.
		stated = lastStated;
	}

	public void loading() {
		// update() loads a little more on each call and returns true once the queue is done.
		if (isLoading && assetManager.update()) {
			isLoading = false;
			getTextures();
			loadTextures();
			loadSound();
			loadEventListener.loadFinish();
		}
	}
}
