/*
 * Loads, wires up and releases the shared atlases, music tracks and sound effects that the rest of
 * the game reads through static fields. loadAssets queues every file on the inherited assetManager
 * and creates the sound pool. Once loading is done, getTextures fetches the two atlases and the
 * music, loadTextures cuts named regions out of those atlases, and loadSound builds the pool.
 * loadTextures reads atlas_public and atlas_select, so it only works after getTextures has set
 * them. All fields are static, so every instance writes over the same shared values, and the
 * constructor fills pathMap with animation data up front.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.SoundPool;
import org.evdevel.zombies.editor.ArcticAction;

/**
 * 公用素材管理类
 * 
 */
public class PubAssets extends BaseAssets {
	/**
	 * Created in loadAssets and used by both unloadAssets and loadSound, so loadAssets must run
	 * before either of them.
	 */
	public static SoundPool soundPool;
	public static TextureAtlas.AtlasRegion grid, grid_long, tranBackgroud, click_button,
			title_separate, online_gift_backgroud, worldmapbackgroud;
	public static TextureAtlas.AtlasRegion font_yes, font_confirm, font_no, font_setting,
			font_help;
	/**
	 * Six rows of two regions each, filled in loadTextures. Row 0 holds select regions "11" and
	 * "12", and rows 1 to 5 hold the pairs "1"/"2" through "9"/"10", so worldSelect[2] is regions
	 * "3" and "4".
	 */
	public static TextureAtlas.AtlasRegion[][] worldSelect;
	/**
	 * Two regions from the public atlas, "7" at index 0 and "8" at index 1.
	 */
	public static TextureAtlas.AtlasRegion talk_click[];
	public static TextureAtlas atlas_public, atlas_select;
	public static Music music_home;
	public static Music music_login;
	public static Music f1;
	public static Music f2;
	public static Music f3;
	public static Music f4;
	public static Music f5;
	public static Music f6;
	/**
	 * These paths are handed to the sound pool in loadAssets. They are static but not final, so
	 * reassigning one before loadAssets changes which file is loaded.
	 */
	public static String sound_shouqiang = "sound/shouqiang.ogg";
	public static String sound_baozha = "sound/baozha.ogg";
	public static String sound_zhongdan = "sound/zhongdan.ogg";
	public static String sound_jiaobu = "sound/jiaobu.ogg";
	public static String sound_huidao = "sound/huidao.ogg";
	public static String sound_shengli = "sound/shengli.ogg";
	public static String sound_shibai = "sound/shibai.ogg";
	public static String sound_jiangshi = "sound/jiangshigongji.ogg";
	public static String sound_rengshoulei = "sound/rengshoulei.ogg";
	/** All actor动画文件路径 Map */
	public static Map<String, ArcticAction.Anim[]> pathMap;

	@Override
	public void loadAssets() {
		// load only queues the file, and the asset becomes available through assetManager.get once
		// the manager has finished loading, which getTextures relies on.
		assetManager.load("img/public/public.pack", TextureAtlas.class);
		assetManager.load("img/public/select.pack", TextureAtlas.class);
		assetManager.load("music/login.ogg", Music.class);
		assetManager.load("music/home.ogg", Music.class);
		assetManager.load("music/f1.ogg", Music.class);
		assetManager.load("music/f2.ogg", Music.class);
		assetManager.load("music/f3.ogg", Music.class);
		assetManager.load("music/f4.ogg", Music.class);
		assetManager.load("music/f5.ogg", Music.class);
		assetManager.load("music/f6.ogg", Music.class);
		// A new pool is made on every call, replacing any earlier one in the static field, and it
		// is given the same assetManager.
		soundPool = new SoundPool(assetManager);
		soundPool.load(sound_shouqiang, sound_baozha, sound_zhongdan,
				sound_jiaobu, sound_huidao, sound_shengli, sound_shibai,
				sound_jiangshi, sound_rengshoulei);

	}

	@Override
	public void unloadAssets() {
		// Each unload is guarded by isLoaded, so files that were never loaded or are already gone
		// are skipped instead of being passed to the manager.
		if (assetManager.isLoaded("img/public/public.pack"))
			assetManager.unload("img/public/public.pack");
		if (assetManager.isLoaded("img/public/select.pack"))
			assetManager.unload("img/public/select.pack");
		if (assetManager.isLoaded("music/login.ogg"))
			assetManager.unload("music/login.ogg");
		if (assetManager.isLoaded("music/home.ogg"))
			assetManager.unload("music/home.ogg");
		if (assetManager.isLoaded("music/f1.ogg"))
			assetManager.unload("music/f1.ogg");
		if (assetManager.isLoaded("music/f2.ogg"))
			assetManager.unload("music/f2.ogg");
		if (assetManager.isLoaded("music/f3.ogg"))
			assetManager.unload("music/f3.ogg");
		if (assetManager.isLoaded("music/f4.ogg"))
			assetManager.unload("music/f4.ogg");
		if (assetManager.isLoaded("music/f5.ogg"))
			assetManager.unload("music/f5.ogg");
		if (assetManager.isLoaded("music/f6.ogg"))
			assetManager.unload("music/f6.ogg");
		// The pool is released unconditionally, and because it is only assigned in loadAssets,
		// this line needs an earlier loadAssets call.
		soundPool.unload();
	}

	@Override
	protected void getTextures() {
		// assetManager.get only returns assets the manager has finished loading, so this method
		// depends on loading being complete.
		atlas_public = assetManager.get("img/public/public.pack",
				TextureAtlas.class);
		// Linear filtering for both minification and magnification smooths the atlas pages when
		// they are drawn at any scale other than 1.
		for (Texture texture : atlas_public.getTextures()) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		atlas_select = assetManager.get("img/public/select.pack",
				TextureAtlas.class);
		for (Texture texture : atlas_select.getTextures()) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		// Each track is passed to setMusic with true and the volume GameManager reports at this
		// moment, and the returned Music is what gets stored. A later volume change is not picked
		// up here.
		music_login = setMusic(
				assetManager.get("music/login.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		music_home = setMusic(
				assetManager.get("music/home.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f1 = setMusic(
				assetManager.get("music/f1.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f2 = setMusic(
				assetManager.get("music/f2.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f3 = setMusic(
				assetManager.get("music/f3.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f4 = setMusic(
				assetManager.get("music/f4.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f5 = setMusic(
				assetManager.get("music/f5.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
		f6 = setMusic(
				assetManager.get("music/f6.ogg", Music.class), true,
				(GameManager.getIntance()).getVolume());
	}

	@Override
	protected void loadTextures() {
		// findRegion looks regions up by name and returns null for a name the atlas lacks. A
		// missing region therefore shows up later as a null field rather than failing here.
		grid = atlas_public.findRegion("6");
		grid_long = atlas_public.findRegion("33");
		talk_click = new TextureAtlas.AtlasRegion[] { atlas_public.findRegion("7"),
				atlas_public.findRegion("8") };
		font_no = atlas_public.findRegion("1");
		font_confirm = atlas_public.findRegion("2");
		font_yes = atlas_public.findRegion("3");
		font_help = atlas_public.findRegion("4");
		font_setting = atlas_public.findRegion("5");
		tranBackgroud = atlas_public.findRegion("11");
		title_separate = atlas_public.findRegion("12");
		click_button = atlas_public.findRegion("13");
		online_gift_backgroud = atlas_public.findRegion("14");
		// Unlike the regions above, this one comes from the select atlas.
		worldmapbackgroud = atlas_select.findRegion("13");
		worldSelect = new TextureAtlas.AtlasRegion[][] {
				{ atlas_select.findRegion("11"), atlas_select.findRegion("12") },
				{ atlas_select.findRegion("1"), atlas_select.findRegion("2") },
				{ atlas_select.findRegion("3"), atlas_select.findRegion("4") },
				{ atlas_select.findRegion("5"), atlas_select.findRegion("6") },
				{ atlas_select.findRegion("7"), atlas_select.findRegion("8") },
				{ atlas_select.findRegion("9"), atlas_select.findRegion("10") }

		};

	}

	@Override
	protected void loadSound() {
		// The inherited work runs first and then the pool is built, which needs soundPool to exist
		// already from loadAssets.
		super.loadSound();
		soundPool.build();
	}

	public PubAssets() {
		// Animation data is read here in the constructor, before loadAssets runs, through one
		// ArcticAction.load call for each of the thirteen paths.
		pathMap = new HashMap<String, ArcticAction.Anim[]>();
		pathMap.put("zj1",
				ArcticAction.load("img/core/rw/nanxingjuese02.arc"));
		pathMap.put("zj2",
				ArcticAction.load("img/core/rw/nanxingjuese03.arc"));
		pathMap.put("zj3", ArcticAction.load("img/core/rw/nanxingjuese.arc"));
		pathMap.put("zj4", ArcticAction.load("img/core/rw/nvxingjuese.arc"));
		pathMap.put("bs1", ArcticAction.load("img/core/bossjiaoshi.arc"));
		pathMap.put("bs2", ArcticAction.load("img/core/bossxingxing.arc"));
		pathMap.put("bs3", ArcticAction.load("img/core/bosstufu.arc"));
		pathMap.put("xg1", ArcticAction.load("img/core/lvpijiangshi.arc"));
		pathMap.put("xg2", ArcticAction.load("img/core/baoshi.arc"));
		pathMap.put("xg3", ArcticAction.load("img/core/changzhi.arc"));
		pathMap.put("xg4", ArcticAction.load("img/core/canshi.arc"));
		pathMap.put("xg5", ArcticAction.load("img/core/jiangshiquan.arc"));
		pathMap.put("xg6", ArcticAction.load("img/core/duoluoxingcunzhe.arc"));
	}
}
