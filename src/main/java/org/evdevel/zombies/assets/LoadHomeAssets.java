/*
 * Queues five TextureAtlas packs for the home scene with the shared AssetManager, then, once they
 * are loaded, stores them in static atlas fields and slices them into static AtlasRegion fields
 * that other code can read without an instance. getTextures fetches the atlases and turns on
 * linear filtering, and loadTextures only reads those atlases. So getTextures has to run after the
 * AssetManager has finished the queued packs and before loadTextures. unloadAssets releases the
 * same five paths, and because every field is static, each instance overwrites what the previous
 * one set.
 */
package org.evdevel.zombies.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * home场景需要加载的图片
 */
public class LoadHomeAssets extends LoadObjectAssets {
	public LoadHomeAssets(AssetManager assetManager) {
		super(assetManager);
	}

	// 加载资源

	@Override
	public void loadAssets() {
		// This only queues the packs, so nothing is usable until the AssetManager finishes
		// loading. The paths are the asset keys and must match those in unloadAssets and
		// getTextures exactly.
		assetManager.load("img/city/city.pack", TextureAtlas.class);
		assetManager.load("img/font/font.pack", TextureAtlas.class);
		assetManager.load("img/font/newfont.pack", TextureAtlas.class);
		assetManager.load("img/city/newfont2.pack", TextureAtlas.class);
		assetManager.load("img/city/libao.pack", TextureAtlas.class);
	}

	// 卸载资源
	@Override
	public void unloadAssets() {

		// Each path is checked with isLoaded first, so a pack that was never queued, is still
		// loading or was already released is skipped instead of being passed to unload.
		if (assetManager.isLoaded("img/city/city.pack")) {
			assetManager.unload("img/city/city.pack");
		}
		if (assetManager.isLoaded("img/font/font.pack")) {
			assetManager.unload("img/font/font.pack");
		}
		if (assetManager.isLoaded("img/font/newfont.pack")) {
			assetManager.unload("img/font/newfont.pack");
		}
		if (assetManager.isLoaded("img/city/newfont2.pack")) {
			assetManager.unload("img/city/newfont2.pack");
		}
		if (assetManager.isLoaded("img/city/libao.pack")) {
			assetManager.unload("img/city/libao.pack");
		}

	}

	/**
	 * These are set by getTextures and stay null until then; loadTextures dereferences all of them
	 * except home_libao_atlas.
	 */
	public static TextureAtlas home_atlas, home_font_atlas,
			home_newfont_atlas, home_newfont2_atlas, home_libao_atlas;

	/**
	 * This is a jagged table of city-atlas regions: rows 0 to 3 hold two regions each and rows 4
	 * and 5 hold one, so bar[4][1] is out of bounds.
	 */
	public static AtlasRegion[][] bar;
	public static AtlasRegion dialogBackgroud, shut, frame, title,
			buildBackgroud, task_background;
	public static TextureAtlas.AtlasRegion searchBackground, searchButton,
			shop_box_background, shop_tab_normal, tasklist_noselect_backgroud,
			shop_tab_big, click_button_long;
	public static AtlasRegion chatRoomTitle, crTitle, sendFont, chongzhi,
			itemInfo, moneyInfo, task_title_backgroud;
	public static AtlasRegion[] buildFonts, weaponTab, equipTab, drugTab,
			giftTab, titleBarFont, fzEquipTabFont, bagRightMenu,
			rankListRightMenu, groundLeftMenu, groundRightMenu, friendLeftMenu;
	public static AtlasRegion mCoinBuyFont, hCoinBuyFont, fzEquipFont, lock,
			h_unlock, m_unlock, drugFont, drugShopFont, taskFont, helpFont,
			discardFont, menuFont;
	public static AtlasRegion bagTitleFont, bagCellBorder, bagRightBackgroud,
			bagSellMenu, bagTidyMenu, turnPagebackgroud, turnPageArrow,
			bagPopupBackgroud, bagPopupBackgroud1, bagUpgradeMenu;
	public static AtlasRegion rankTitleFont, rowBackgroud, rankFont,
			playerNameFont, noticeTitleFont, noticeRightBackgroud,
			groundTitleFont, useButton, friendTitleFont;
	public static AtlasRegion settingTitleFont, settingGameMusic,
			settingGameSounds, settingSliderKnob, settingSliderKnobBefore,
			settingSliderBackgroud, settingBackToMainMenu;
	public static AtlasRegion shopFont, weaponShopFont, taskDescFont,
			taskTargetFont, taskRewardFont, radioFont;

	@Override
	protected void loadTextures() {
		// findRegion returns null for a name the atlas lacks, so a wrong name leaves a null entry
		// here instead of failing during loading.
		bar = new AtlasRegion[][] { { home_atlas.findRegion("14"), home_atlas.findRegion("15")},
				{ home_atlas.findRegion("26"), home_atlas.findRegion("27")},
				{ home_atlas.findRegion("22"), home_atlas.findRegion("23") },
				{ home_atlas.findRegion("24"), home_atlas.findRegion("25") },
				{ home_atlas.findRegion("12") },
				{ home_atlas.findRegion("13") } };
		
		// These fields are assigned through this although they are static, so the values belong to
		// the class and are shared by every instance.
		this.dialogBackgroud = home_atlas.findRegion("1");
		this.shut = home_atlas.findRegion("4");
		this.frame = home_atlas.findRegion("2");
		this.title = home_atlas.findRegion("3");
		this.buildBackgroud = home_atlas.findRegion("54");
		
		//任务的背景
		this.task_background = home_atlas.findRegion("53");
		

		this.click_button_long = home_atlas.findRegion("40");
		// 查询框的背景板
		this.searchBackground = home_atlas.findRegion("36");
		// 查询按钮
		this.searchButton = home_atlas.findRegion("35");

		// 商店的背景板
		this.shop_box_background = home_atlas.findRegion("46");
		// 商店的小TAB
		this.shop_tab_normal = home_atlas.findRegion("51");
		
		//聊天窗口的title背景
		this.chatRoomTitle=home_atlas.findRegion("45");
		// Names are looked up per atlas, so the same name can mean different regions. For example,
		// "111" is hCoinBuyFont in the font atlas but h_unlock in the newfont2 atlas.
		this.crTitle=home_font_atlas.findRegion("054");
		//发送
		this.sendFont=home_font_atlas.findRegion("095");
		//充值
		this.chongzhi=home_atlas.findRegion("50");
		
		// 商店物品信息
		this.itemInfo = home_atlas.findRegion("48");
		//货币信息
		this.moneyInfo=home_atlas.findRegion("49");
		
		//我要建造里面的提示字
		buildFonts=new AtlasRegion[]{home_font_atlas.findRegion("002"),home_font_atlas.findRegion("003"),home_font_atlas.findRegion("004")};
		//任务title背景
		task_title_backgroud=home_atlas.findRegion("7");
		//任务未选中态
		tasklist_noselect_backgroud=home_atlas.findRegion("49");
		// 商店的大TAB
		this.shop_tab_big = home_atlas.findRegion("47");
		// 武器类别TAB
		weaponTab=new AtlasRegion[]{home_font_atlas.findRegion("030"),home_font_atlas.findRegion("032"),home_font_atlas.findRegion("025"),home_font_atlas.findRegion("034")};
		// 装备类别TAB
		equipTab=new AtlasRegion[]{home_font_atlas.findRegion("045"),home_font_atlas.findRegion("048"),home_font_atlas.findRegion("049")};
		// 药品类别TAB
		drugTab=new AtlasRegion[]{home_font_atlas.findRegion("040"),home_font_atlas.findRegion("043")};
		// 礼包类别TAB
		giftTab=new AtlasRegion[]{home_font_atlas.findRegion("039"),home_font_atlas.findRegion("037")};
		
		// This must stay above bagRightMenu, which copies entries 0 and 2 of this array.
		this.titleBarFont=new AtlasRegion[]{home_font_atlas.findRegion("026"),home_font_atlas.findRegion("006"),home_font_atlas.findRegion("009"),home_font_atlas.findRegion("028")};
		
		//兑换
		this.mCoinBuyFont=home_font_atlas.findRegion("109");
		//兑换
		this.hCoinBuyFont=home_font_atlas.findRegion("111");
		//熔炼
		this.fzEquipFont=home_newfont2_atlas.findRegion("1105");
		
		//锁字
		this.lock=home_newfont2_atlas.findRegion("1121");
		//已开锁
		this.h_unlock=home_newfont2_atlas.findRegion("111");
		//可开锁
		this.m_unlock=home_newfont2_atlas.findRegion("1109");
		
		//熔炼架构类别
		this.fzEquipTabFont=new AtlasRegion[]{home_font_atlas.findRegion("113"),home_font_atlas.findRegion("116"),home_font_atlas.findRegion("107")};
		//掉落装备
		this.drugFont=home_font_atlas.findRegion("120");
		this.taskFont=home_font_atlas.findRegion("122");
		//使用说明
		this.helpFont=home_font_atlas.findRegion("117");
		this.discardFont=home_font_atlas.findRegion("119");
		this.menuFont=home_font_atlas.findRegion("104");
		
		//背包里的title
		this.bagTitleFont=home_font_atlas.findRegion("005");
		this.bagCellBorder=home_atlas.findRegion("29");
		
		// bagRightBackgroud and bagPopupBackgroud both look up "28" in the city atlas, and
		// bagCellBorder and bagPopupBackgroud1 both look up "29", so each pair refers to the same
		// region.
		this.bagRightBackgroud=home_atlas.findRegion("28");
		
		// This reuses the region objects already held in titleBarFont[0] ("026") and
		// titleBarFont[2] ("009") and adds font region "011".
		this.bagRightMenu=new AtlasRegion[]{this.titleBarFont[0],this.titleBarFont[2],home_font_atlas.findRegion("011")};
		
		this.bagSellMenu=home_font_atlas.findRegion("013");
		
		this.bagTidyMenu=home_font_atlas.findRegion("014");
		
		this.turnPagebackgroud=home_atlas.findRegion("32");
		
		this.turnPageArrow=home_atlas.findRegion("31");
		//装备详情的背景
		this.bagPopupBackgroud=home_atlas.findRegion("28");
		//兑换的背景
		this.bagPopupBackgroud1=home_atlas.findRegion("29");
		
		//升级熔炼
		this.bagUpgradeMenu=home_font_atlas.findRegion("016");
		
		//副本排名字title
		this.rankTitleFont=home_font_atlas.findRegion("058");
		//排行版背景字
		this.rowBackgroud=home_atlas.findRegion("41");
		//排名字
		this.rankFont=home_font_atlas.findRegion("096");
		//用户名
		this.playerNameFont=home_font_atlas.findRegion("086");
		
		this.rankListRightMenu=new AtlasRegion[]{home_font_atlas.findRegion("100"),home_font_atlas.findRegion("083"),home_font_atlas.findRegion("098"),home_font_atlas.findRegion("081")};
		//公告title
		this.noticeTitleFont=home_font_atlas.findRegion("057");
		this.noticeRightBackgroud=home_atlas.findRegion("39");
		//地面title
		this.groundTitleFont=home_font_atlas.findRegion("051");
		// Entry 0 is font region "086", the same name playerNameFont uses, while entries 1 and 2
		// come from the newfont pack.
		this.groundLeftMenu=new AtlasRegion[]{home_font_atlas.findRegion("086"),home_newfont_atlas.findRegion("4"),home_newfont_atlas.findRegion("3")};
		//使用字样
		this.useButton=home_font_atlas.findRegion("121");
		this.groundRightMenu=new AtlasRegion[]{home_newfont_atlas.findRegion("1"),home_newfont_atlas.findRegion("2")};
		//好友title
		this.friendTitleFont=home_font_atlas.findRegion("056");
		
		this.friendLeftMenu=new AtlasRegion[]{home_font_atlas.findRegion("079"),home_font_atlas.findRegion("091"),home_font_atlas.findRegion("088"),home_font_atlas.findRegion("093")};
		//设置title
		this.settingTitleFont=home_font_atlas.findRegion("059");
		//背景音乐字
		this.settingGameMusic=home_font_atlas.findRegion("075");
		//游戏音效字
		this.settingGameSounds=home_font_atlas.findRegion("074");
		//滑块
		this.settingSliderKnob=home_atlas.findRegion("44");
		// The slider pieces are regions "42" to "44" of the city atlas, and LoadMenuAssets looks
		// up the same names in the menu atlas for its own slider fields.
		this.settingSliderKnobBefore=home_atlas.findRegion("43");
		this.settingSliderBackgroud=home_atlas.findRegion("42");
		
		this.settingBackToMainMenu=home_atlas.findRegion("9");
		//商店字样
		this.shopFont=home_font_atlas.findRegion("023");
		//武器商店字样
		this.weaponShopFont=home_font_atlas.findRegion("018");
		
		//任务描述
		this.taskDescFont=home_font_atlas.findRegion("078");
		//任务目标
		this.taskTargetFont=home_font_atlas.findRegion("077");
		//任务奖励
		this.taskRewardFont=home_font_atlas.findRegion("076");

		//电台的字样
		this.radioFont=home_font_atlas.findRegion("053");
	}

	@Override
	protected void getTextures() {
		
		// Each get assumes its path has finished loading in the AssetManager. loadTextures relies
		// on the static atlases assigned here.
		home_atlas = assetManager.get("img/city/city.pack",
				TextureAtlas.class);
		home_libao_atlas = assetManager.get("img/city/libao.pack",
				TextureAtlas.class);

		
		home_font_atlas = assetManager.get("img/font/font.pack",
				TextureAtlas.class);
		
		home_newfont_atlas = assetManager.get("img/font/newfont.pack",
				TextureAtlas.class);
		
		home_newfont2_atlas = assetManager.get("img/city/newfont2.pack",
				TextureAtlas.class);

		// Linear filtering is set on every texture page of each atlas, so regions drawn scaled are
		// smoothed instead of using libGDX's default nearest sampling.
		for (Texture text : home_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for (Texture text : home_font_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		for (Texture text : home_newfont_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		for (Texture text : home_newfont2_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		for (Texture text : home_libao_atlas.getTextures()) {
			text.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
	}
}
