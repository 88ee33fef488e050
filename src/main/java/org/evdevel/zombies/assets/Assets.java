/*
 * Routes asset work to one of three per-scene loaders keyed by the STATED_* values, all sharing
 * the inherited assetManager. Each override forwards to the loader for the current stated value,
 * so stated must name a registered scene before any call except unloadAssets.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

public class Assets extends BaseAssets {
	

	/**菜单场景*/
	public static final int STATED_MENU = 1;
	//战斗场景
	public static final int STATED_FIGHT = 2;
	//主页场景
	public static final int STATED_HOME = 3;

	/* -------- 美术相关 ----------- */
	public static BitmapFont font;// 字体
	public static Skin skin;// 皮肤
	public static Texture wait; // 等待界面
	public static Texture transition; //转场图
	
	/**
	 * Filled once in the constructor and never changed afterwards.
	 */
	private Map<Integer, LoadObjectAssets> statedAssets;

	public Assets(){
		statedAssets = new HashMap<Integer, LoadObjectAssets>();
		statedAssets.put(STATED_MENU,new LoadMenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT,new LoadFightingAssets(assetManager));
		statedAssets.put(STATED_HOME,new LoadHomeAssets(assetManager));
	}
	
	@Override
	public void loadAssets() {
		statedAssets.get(stated).loadAssets();
	}

	@Override
	public void unloadAssets() {
		// -1 means no scene is selected, so there is nothing to release.
		if(stated!=-1){
			statedAssets.get(stated).unloadAssets();
		}
	}
	
	@Override
	protected void getTextures(){
		statedAssets.get(stated).getTextures();
	}

	@Override
	protected void loadTextures() {
		statedAssets.get(stated).loadTextures();
	}
	
}
