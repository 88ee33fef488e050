/*
 * Loads the battle scene's texture atlases through three calls made in order: loadAssets queues a
 * shared core atlas plus map, hero and optional enemy atlases whose paths come from the current
 * indexes in Singleton; getTextures fetches the finished atlases and sets linear filtering;
 * loadTextures pulls named regions into static fields read elsewhere. unloadAssets rebuilds the
 * same paths, so the indexes must not change between loading and unloading.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.evdevel.zombies.utils.Singleton;

public class LoadFightingAssets extends LoadObjectAssets {

	public LoadFightingAssets(AssetManager assetManager) {
		super(assetManager);
	}

	/* -------- 纹理相关 ----------- */
	public static TextureAtlas.AtlasRegion keyboardBackgroud; //键盘背景
	public static  TextureAtlas.AtlasRegion keyboardRocker; //摇杆
	public static  TextureAtlas.AtlasRegion[] attack; //攻击按钮
	public static  TextureAtlas.AtlasRegion go;
	public static  TextureAtlas.AtlasRegion[] blood;  //血条
	public static  TextureAtlas.AtlasRegion fail;  //战斗失败标志
	public static  TextureAtlas.AtlasRegion success;  //战斗成功标志
	public static TextureAtlas.AtlasRegion[] mapAssets; //地图背景
	public static  TextureAtlas.AtlasRegion role;  //人物
	public static  TextureAtlas.AtlasRegion role2; //敌人
	
	public static TextureAtlas core_atlas;
	public static TextureAtlas core_map_atlas;
	public static TextureAtlas core_rw_atlas;
	public static TextureAtlas core_en_atlas;
	
	@Override
	public void loadAssets() {
		assetManager.load("img/core/core.pack", TextureAtlas.class);
		// The path is built from the index, e.g. map index 2 gives "img/core/map/map2.pack".
		assetManager.load("img/core/map/map" + Singleton.getIntance().getCurMapIndex() + ".pack", TextureAtlas.class);
		assetManager.load("img/core/rw/rw" + Singleton.getIntance().getCurHeroIndex() + ".pack", TextureAtlas.class);
		// A zero or negative enemy index means no enemy atlas; the same test guards the other
		// three methods so they agree on what was queued.
		if(Singleton.getIntance().getCurEnemyIndex() > 0)
		assetManager.load("img/core/rw/rw" + Singleton.getIntance().getCurEnemyIndex() + ".pack", TextureAtlas.class);
	}

	@Override
	public void unloadAssets() {
		// isLoaded checks stop unloading from failing when a load never finished or unload runs
		// twice.
		if(assetManager.isLoaded("img/core/core.pack"))
		assetManager.unload("img/core/core.pack");
		if(assetManager.isLoaded("img/core/map/map" + Singleton.getIntance().getCurMapIndex() + ".pack"))
		assetManager.unload("img/core/map/map" + Singleton.getIntance().getCurMapIndex() + ".pack");
		if(assetManager.isLoaded("img/core/rw/rw" + Singleton.getIntance().getCurHeroIndex() + ".pack"))
		assetManager.unload("img/core/rw/rw" + Singleton.getIntance().getCurHeroIndex() + ".pack");
		if(Singleton.getIntance().getCurEnemyIndex() > 0){
			if(assetManager.isLoaded("img/core/rw/rw" + Singleton.getIntance().getCurEnemyIndex() + ".pack"))
			assetManager.unload("img/core/rw/rw" + Singleton.getIntance().getCurEnemyIndex() + ".pack");
			// Resets the enemy index after release, so later cycles skip the enemy atlas until a
			// new positive index is set.
			Singleton.getIntance().setCurEnemyIndex(-1);
		}
	}
	/**
	 * 得到纹理数据
	 */
	@Override
	protected void getTextures() {
		// AssetManager.get fails for atlases not yet loaded, so this runs only after the manager
		// has finished the queue from loadAssets.
		core_atlas = assetManager.get("img/core/core.pack", TextureAtlas.class);
		core_map_atlas = assetManager.get("img/core/map/map" + Singleton.getIntance().getCurMapIndex() + ".pack", TextureAtlas.class);
		core_rw_atlas = assetManager.get("img/core/rw/rw" + Singleton.getIntance().getCurHeroIndex() + ".pack", TextureAtlas.class);
		if(Singleton.getIntance().getCurEnemyIndex() > 0){
			core_en_atlas = assetManager.get("img/core/rw/rw" + Singleton.getIntance().getCurEnemyIndex() + ".pack", TextureAtlas.class);
			// Linear filtering smooths textures drawn at scaled sizes instead of nearest-pixel
			// sampling.
			for (Texture t : core_en_atlas.getTextures())//设置线形纹理
				t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		for (Texture t : core_atlas.getTextures())//设置线形纹理
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		for (Texture t : core_map_atlas.getTextures())//设置线形纹理
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		for (Texture t : core_rw_atlas.getTextures())//设置线形纹理
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		
	}

	@Override
	protected void loadTextures() {
		
		// findRegion returns null for a name absent from the pack, so these names must match the
		// atlas files.
		keyboardBackgroud = core_atlas.findRegion("1");
		keyboardRocker = core_atlas.findRegion("2");
		attack = new TextureAtlas.AtlasRegion[]{
				core_atlas.findRegion("3"),
				core_atlas.findRegion("13")
				};
		go = core_atlas.findRegion("5");
		blood = new TextureAtlas.AtlasRegion[]{
				core_atlas.findRegion("6"),
				core_atlas.findRegion("7")
				};
		fail = core_atlas.findRegion("fail");
		success = core_atlas.findRegion("success");
		
		// Each map pack must hold regions named "1", "2" and "3".
		mapAssets = new TextureAtlas.AtlasRegion[]{
				core_map_atlas.findRegion("1"),
				core_map_atlas.findRegion("2"),
				core_map_atlas.findRegion("3")
		};
		
		
		role = core_rw_atlas.findRegion("1");
		// With no enemy, role2 is not reassigned and keeps whatever an earlier call stored.
		if(Singleton.getIntance().getCurEnemyIndex() > 0)
		role2 = core_en_atlas.findRegion("1");
		
		
	}
	

	
}
