/*
 * Holds the AssetManager shared by the scene loaders and declares the queue, release, fetch and
 * slice steps each subclass implements.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.assets.AssetManager;

/**
 * 加载游戏资源共公部分 (加载资源和修改属性)
 */
public abstract class LoadObjectAssets {
	protected AssetManager assetManager;

	public LoadObjectAssets(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public abstract void loadAssets();

	public abstract void unloadAssets();

	protected abstract void  getTextures();

	protected abstract void loadTextures();

}
