/*
 * Queues the single menu pack; after it loads, getTextures stores it in the static menu_atlas with
 * linear filtering. loadTextures then slices it into static regions for the main menu, hero
 * selection and settings. getTextures must run first, since loadTextures dereferences menu_atlas.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * 主菜单场景图片
 */
public class LoadMenuAssets extends LoadObjectAssets {
	public LoadMenuAssets(AssetManager assetManager) {
		super(assetManager);
	}

	@Override
	public void loadAssets() {
		// The path is the asset key and must match the one in unloadAssets and getTextures.
		assetManager.load("img/menu/menu.pack", TextureAtlas.class);

	}

	@Override
	public void unloadAssets() {
		// The isLoaded check keeps a pack that is unqueued, still loading or already released from
		// being passed to unload.
		if (assetManager.isLoaded("img/menu/menu.pack")) {
			assetManager.unload("img/menu/menu.pack");
		}

	}

	public static TextureAtlas menu_atlas;
	public static AtlasRegion backgroud, backgroud_title, menuBackGround,
			menuNext, menuClickedNext, heroBackGround, selectHero, sure, music,
			sound, menuBackground2;
	public static AtlasRegion[] menuButton, menuButton2, heroImage, heroName;
	public static AtlasRegion musicBackground, settingSliderBackgroud,
			settingSliderKnobBefore, settingSliderKnob;

	@Override
	protected void loadTextures() {
		this.backgroud = menu_atlas.findRegion("1");
		this.backgroud_title = menu_atlas.findRegion("logo_shqs");
		// menuButton holds five regions while menuButton2 holds four, so index 4 exists only in
		// menuButton.
		this.menuButton = new AtlasRegion[] { menu_atlas.findRegion("5"),
			menu_atlas.findRegion("24"),menu_atlas.findRegion("10"),
			menu_atlas.findRegion("25"),
			menu_atlas.findRegion("8") };

		this.menuButton2 = new TextureAtlas.AtlasRegion[] {
				menu_atlas.findRegion("7"), menu_atlas.findRegion("23"),menu_atlas.findRegion("11"),
				menu_atlas.findRegion("9") };

		this.menuBackGround = this.menu_atlas.findRegion("3");

		this.menuNext = this.menu_atlas.findRegion("2");

		// 选英雄相关
		this.heroBackGround = menu_atlas.findRegion("12");
		// heroImage and heroName are paired by index, but in different name orders. Index 0 pairs
		// image "19" with name "18", and index 3 pairs "22" with "15".
		this.heroImage = new AtlasRegion[] { menu_atlas.findRegion("19"),menu_atlas.findRegion("21"),
				menu_atlas.findRegion("20"), menu_atlas.findRegion("22") };
		this.heroName = new AtlasRegion[] { menu_atlas.findRegion("18"), 
				menu_atlas.findRegion("16"),menu_atlas.findRegion("17"), 
				menu_atlas.findRegion("15") };
		this.selectHero = menu_atlas.findRegion("13");
		this.sure = menu_atlas.findRegion("14");

		// 设置相关
		this.musicBackground = menu_atlas.findRegion("41");
		this.music = menu_atlas.findRegion("075");
		this.sound = menu_atlas.findRegion("074");
		this.settingSliderBackgroud = menu_atlas.findRegion("42");
		this.settingSliderKnobBefore = menu_atlas.findRegion("43");
		this.settingSliderKnob = menu_atlas.findRegion("44");

		// 其他部分
		this.menuBackground2 = menu_atlas.findRegion("28");

	}

	@Override
	protected void getTextures() {
		menu_atlas = assetManager.get("img/menu/menu.pack",
				TextureAtlas.class);

		for (Texture text : menu_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

}
