/*
 * Checks the game's asset files against what the code expects, reading them through Gdx.files
 * after MainActivity is started under Robolectric. A table maps each atlas path to the region
 * names the game asks for. The loaders are run against an AssetManager that only records file
 * names. Every recorded or tabled file must exist, and every atlas must parse, have its page
 * images present and hold its listed regions. PubAssets' animation table is checked for its counts
 * and for frames that stay inside their sheet, and SoundPool for queueing a sound again after
 * unload.
 */
package org.evdevel.zombies.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.zombies.SoundPool;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.LoadMenuAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's assets, read through Gdx.files as the game reads them (no GL: atlases are parsed, not
 * turned into textures).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	/** Regions the game looks up in each atlas; a missing one crashes. */
	private static final Map<String, String> REGIONS = new HashMap<String, String>();
	static {
		// Each value is one space-separated list of region names, trimmed and split in the file
		// test; a name the atlas lacks fails that test.
		REGIONS.put("img/menu/menu.pack", "1 logo_shqs 5 24 10 25 8 7 23 11 9 3 2 12 19 21 20 22 18 16 17 15 13 14"
				+ " 41 075 074 42 43 44 28");
		REGIONS.put("img/city/city.pack", "14 15 26 27 22 23 24 25 12 13 1 4 2 3 54 53 40 36 35 46 51 45 50 48 49 7"
				+ " 47 29 28 32 31 41 39 44 43 42 9 55 11 10 mcoin hcoin energy");
		REGIONS.put("img/font/font.pack", "054 095 109 111 120 122 117 119 104 005 011 013 014 016 058 096 086 057"
				+ " 051 056 059 075 074 023 018 078 077 076 053 002 003 004 030 032 025 034 045 048 049 040 043"
				+ " 039 037 026 006 009 028 113 116 107 100 083 098 081 079 091 088 093 121");
		REGIONS.put("img/font/newfont.pack", "4 3 1 2");
		REGIONS.put("img/city/newfont2.pack", "1105 1121 111 1109");
		// series puts a space before each name, so this reads "000 lb1 lb2 lb3 lb4 hc1 hc2 hc3 hc4
		// hc5".
		REGIONS.put("img/city/libao.pack", "000" + series("lb", 4) + series("hc", 5));
		REGIONS.put("img/core/core.pack", "1 2 3 13 5 6 7 fail success 4 8 9 14 15 16 17 18 19 20 21 22 23 24"
				+ " bossjiaoshi bossxingxing bosstufu lvpijiangshi baoshi changzhi canshi jiangshiquan duoluoxingcunzhe");
		// maps 4 and 5 have no back layer (Scenario skips it)
		for (int i = 0; i <= 5; i++)
			REGIONS.put("img/core/map/map" + i + ".pack", i < 4 ? "1 2 3" : "2 3");
		for (int i = 1; i <= 4; i++)
			REGIONS.put("img/core/rw/rw" + i + ".pack", "1");
		// equipment icons are the code's first three characters, e.g. sq105 -> sq1
		REGIONS.put("img/public/public.pack", "6 33 7 8 1 2 3 4 5 11 12 13 14 9 10"
				+ series("sq sd bq jq bs gb sl dl ds mz yf px jy", 5) + series("lb", 4) + series("hc", 5)
				+ series("jx", 3));
		REGIONS.put("img/public/select.pack", "13 11 12 1 2 3 4 5 6 7 8 9 10");
	}

	/**
	 * Expands every prefix into prefix1 to prefixcount, each name with a leading space so the
	 * result can be appended to a list; series("jx", 3) gives " jx1 jx2 jx3".
	 */
	private static String series(String prefixes, int count) {
		StringBuilder names = new StringBuilder();
		for (String prefix : prefixes.split(" "))
			for (int n = 1; n <= count; n++)
				names.append(' ').append(prefix).append(n);
		return names.toString();
	}

	@Before
	public void startApp() {
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void pubAssetsLoadsEveryAnimationWithItsActionsInsideItsSheet() {
		new PubAssets();
		// Thirteen keys: zj1 to zj4 for the heroes plus the nine monsters, bs1 to bs3 and xg1 to
		// xg6.
		assertEquals(13, PubAssets.pathMap.size());
		String[] monsters = { "bossjiaoshi", "bossxingxing", "bosstufu", "lvpijiangshi", "baoshi", "changzhi",
				"canshi", "jiangshiquan", "duoluoxingcunzhe" };
		for (int i = 1; i <= 4; i++) {
			// Each hero's animation must fit region "1" of its own rw atlas, the only region that
			// atlas is listed with.
			ArcticAction.Anim[] anims = PubAssets.pathMap.get("zj" + i);
			assertEquals("zj" + i, 22, anims.length);
			for (int a = 12; a <= 17; a++)
				assertTrue("zj" + i + " attack " + a, anims[a].frames.length >= 4); // shots fire on frame 3
			assertTrue("zj" + i + " heal", anims[21].frames.length >= 3); // heals on frame 2
			assertInside(anims, regions("img/core/rw/rw" + i + ".pack").get("1"));
		}
		for (int i = 0; i < monsters.length; i++) {
			// Indexes 0 to 2 map to bs1 to bs3 and indexes 3 to 8 to xg1 to xg6; for example
			// canshi at index 6 becomes xg4.
			String key = i < 3 ? "bs" + (i + 1) : "xg" + (i - 2);
			ArcticAction.Anim[] anims = PubAssets.pathMap.get(key);
			assertEquals(key, 5, anims.length);
			assertInside(anims, regions("img/core/core.pack").get(monsters[i]));
		}
	}

	/** Each frame takes the only image the actors pass, and its rectangle lies in that region. */
	private static void assertInside(ArcticAction.Anim[] anims, TextureAtlasData.Region sheet) {
		for (ArcticAction.Anim anim : anims) {
			assertTrue(anim.frames.length > 0);
			// A frame fails if it names any image but 0, or if its rectangle runs past the
			// region's width or height. For example, a frame 20 wide at sx 90 fits a region 110
			// wide but not one 109 wide.
			for (ArcticAction.Frame f : anim.frames)
				assertTrue(sheet.name, f.image == 0 && f.sx >= 0 && f.sy >= 0 && f.sx + f.sw <= sheet.width
						&& f.sy + f.sh <= sheet.height);
		}
	}

	@Test
	public void everyFileTheLoadersLoadIsThereAndEveryAtlasHasItsRegions() {
		final Set<String> loaded = new LinkedHashSet<String>();
		// Overriding load records the name without queueing anything, so no file is read or turned
		// into a texture. The set keeps first-seen order and counts a path loaded twice once.
		final AssetManager recorder = new AssetManager() {
			@Override
			public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
				loaded.add(fileName);
			}
		};
		new PubAssets() {
			{
				// This initializer runs after the PubAssets constructor, so assetManager already
				// points at the recorder when loadAssets is called.
				assetManager = recorder;
			}
		}.loadAssets();
		new LoadMenuAssets(recorder).loadAssets();
		new LoadHomeAssets(recorder).loadAssets();
		assertEquals(9 + 8 + 8, loaded.size()); // sounds, music, atlases
		// LoadFightingAssets needs a Hero for its hero index: its atlases (core, map0-5, rw1-4) come from the table
		loaded.addAll(REGIONS.keySet());
		loaded.add("transition.png");
		loaded.add("wait.png");
		for (String path : loaded) {
			assertTrue(path, Gdx.files.internal(path).exists());
			if (path.endsWith(".pack")) {
				// Every atlas a loader loads needs a table entry, so a new atlas cannot skip the
				// region check.
				assertNotNull(path, REGIONS.get(path));
				Map<String, TextureAtlasData.Region> regions = regions(path);
				for (String name : REGIONS.get(path).trim().split(" "))
					assertTrue(path + " " + name, regions.containsKey(name));
			}
		}

		FileHandle skin = Gdx.files.internal("skin/uiskin.json");
		JsonValue json = new JsonReader().parse(skin);
		// The skin must define a default label style. Its default font is found beside the skin
		// file, and each page image the font names must exist.
		assertNotNull(json.get("com.badlogic.gdx.scenes.scene2d.ui.Label$LabelStyle").get("default"));
		String font = json.get("com.badlogic.gdx.graphics.g2d.BitmapFont").get("default-font").getString("file");
		for (String page : new BitmapFont.BitmapFontData(skin.parent().child(font), false).getImagePaths())
			assertTrue(page, Gdx.files.internal(page).exists());
	}

	@Test
	public void unloadedSoundsAreQueuedAgain() {
		AssetManager manager = new AssetManager();
		// Load, unload, then load the same sound: a count of one shows the name is queued again
		// after the unload.
		SoundPool pool = new SoundPool(manager);
		pool.load(PubAssets.sound_baozha);
		pool.unload();
		pool.load(PubAssets.sound_baozha);
		assertEquals(1, manager.getQueuedAssets());
	}

	/** Parses the atlas (and checks its page images exist); its regions by name. */
	private static Map<String, TextureAtlasData.Region> regions(String path) {
		FileHandle pack = Gdx.files.internal(path);
		// The last argument is libgdx's flip flag; the atlas is only parsed, so no GL context is
		// needed.
		TextureAtlasData data = new TextureAtlasData(pack, pack.parent(), false);
		for (TextureAtlasData.Page page : data.getPages())
			assertTrue(page.textureFile.path(), page.textureFile.exists());
		Map<String, TextureAtlasData.Region> regions = new HashMap<String, TextureAtlasData.Region>();
		for (TextureAtlasData.Region region : data.getRegions())
			regions.put(region.name, region);
		return regions;
	}
}
