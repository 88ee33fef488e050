/*
 * Runs a shop dialog: the left side holds a three-item title bar, a strip of second-level tabs and
 * a twelve-cell item grid, and the right side holds a ShopDetail panel for the selected item.
 * content() shows progress and sends request 131, then builds the grid and the ten tab items
 * before it creates shopRight. loadEquipIcon later fills the grid from one row of equipmentArray
 * and passes the selected cell to shopRight through refresh(). The tab position, cell and tab
 * lists, selected cell and detail panel are static, so updateSkill() and refresh() act on
 * whichever dialog ran content() last, and content() must have run first.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.GoodsDiv;
import org.evdevel.zombies.actor.ShopDetail;
import org.evdevel.zombies.actor.Tab;
import org.evdevel.zombies.actor.TabItem;
import org.evdevel.zombies.actor.TitleBar;
import org.evdevel.zombies.actor.TitleBarItem;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.utils.Singleton;

/**
 * 武器店对话框
 */
public class WeaponShopUIDialog extends BaseUIDialog implements Tab.TabListener,TitleBar.TitleBarListener{
	/**
	 * Holds the twelve grid cells in row-major order; loadEquipIcon uses positions 0 to 4 as the
	 * slots for a row's codes.
	 */
	private static List<GoodsDiv> itemBoxs;
	/**
	 * Holds the ten tab items in the order getTabLevel2 adds them, so position i is the tab for
	 * equipmentArray row i.
	 */
	private static List<TabItem> tabItems;
	private Tab equipTab;
	private Tab weaponTab;

	private Tab fzEquipTab;

	private static ShopDetail shopRight;
	private Division div;
	/**
	 * Rows 0 to 6 hold three item codes and rows 7 to 9 hold five; each row index is also a tab
	 * index.
	 */
	public static String[][] equipmentArray;
	/**
	 * The cell whose equipment shopRight currently shows; each reload resets it to cell 0.
	 */
	private static GoodsDiv currentGood;
	
	@Override
	public void content() {
		this.drawFrame();
		skillEquipments = new ArrayList<String>();
		equipmentArray = new String[][] {
				{ "sq101", "sq201", "sq301" },
				{ "bq101", "bq201", "bq301" },
				{ "sd101", "sd201", "sd301" },
				{ "jq101", "jq201", "jq301" },
				{ "yf101", "yf201", "yf301" },
				{ "mz101", "mz201", "mz301" },
				{ "px101", "px201", "px301" },
				{ "sl101", "sl201", "sl301", "sl401", "sl501" },
				{ "dl101", "dl201", "dl301", "dl401", "dl501" },
				{ "ds101", "ds201", "ds301", "ds401", "ds501" } };
		try {
			// A JSONException from the send is only printed, so the dialog is built either way.
			BaseGame.getIntance().showProgress();
			BaseGame.getIntance().send(131);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.setTitle(LoadHomeAssets.weaponShopFont);
		// Both lists must exist before getLeft(), which fills them.
		itemBoxs = new ArrayList<GoodsDiv>();
		tabItems = new ArrayList<TabItem>();
		// The shop opens on the first tab, whatever tab an earlier one was left on.
		index = 0;
		this.getLeft();
		// Created after getLeft() and before any reload, because refresh() reads it.
		shopRight  = new ShopDetail(false,false, getStage());
		backgroud.getRightpanel().add(shopRight);
	}

	/*
	 * 重新加载当前标签的装备
	 */
	@Override
	public void loadData() {
		// Rebuilds the current tab between showing and hiding the progress indicator.
		BaseGame.getIntance().getListener().showProgress();
		loadEquipIcon(index);
		BaseGame.getIntance().getListener().hiddenProgress();
	}

	public static List<String> skillEquipments ;

	/**
	 * 切换到技能装备标签并重新加载
	 */
	public static void updateSkill() {
		// Callers run on the network thread, so the reload is handed to the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// An index of 7 to 9 is already a skill tab and is kept; for example 4 becomes 7,
				// while 9 stays 9.
				if (index < 7) {
					index = 7;
				}
				BaseGame.getIntance().showProgress();
				loadEquipIcon(index);
				BaseGame.getIntance().hiddenProgress();
			}
		});
	}
	private static int index;
	/**
	 * The index is a row of equipmentArray and also a position in tabItems; both run 0 to 9, so an
	 * index from 0 to 9 selects the matching tab and its codes, and is kept as the current tab.
	 */
	private static void loadEquipIcon(int index) {
		WeaponShopUIDialog.index = index;
		for (TabItem tabItem : tabItems) {
			tabItem.setSelect(false);
		}
		tabItems.get(index).setSelect(true);

		// Clears and deselects cells 0 to 4, five being the length of the longest rows, so a
		// three-code row leaves cells 3 and 4 empty.
		for (int i = 0; i < equipmentArray[7].length; i++) {
			itemBoxs.get(i).clear();
			itemBoxs.get(i).setSelect(false);
		}
		// Cell 0 is selected by default so refresh() has an equipment to show; every row has at
		// least three codes.
		currentGood = itemBoxs.get(0);
		currentGood.setSelect(true);
		for (int i = 0; i < equipmentArray[index].length; i++) {
			final GoodsDiv goodsDiv = itemBoxs.get(i);
			// The cell's name is its position, which the click listener compares to tell a repeat
			// click from a new one.
			goodsDiv.setName(String.valueOf(i));
			Equipment weapon = Equipment.make(equipmentArray[index][i]);
			goodsDiv.setEquipment(weapon);// 设置装备,整个itemBox装备
			// On the three skill rows a cell is locked when its item's level exceeds the level of
			// the matching item the hero holds, or whenever the hero holds none; for example, on
			// row 8 with the hero's mines at level 2, only items above level 2 lock.
			if (index == 7) {
				if (Singleton.getIntance().getHero().getGrenades() != null) {
					if (weapon.getLevel() > Singleton.getIntance().getHero()
							.getGrenades().getLevel()) {
						goodsDiv.addLock();
					}
				} else
					goodsDiv.addLock();
			}
			if (index == 8) {
				if (Singleton.getIntance().getHero().getMines() != null) {
					if (weapon.getLevel() > Singleton.getIntance().getHero()
							.getMines().getLevel()) {
						goodsDiv.addLock();
					}
				} else
					goodsDiv.addLock();
			}
			if (index == 9) {
				if (Singleton.getIntance().getHero().getTiming() != null) {
					if (weapon.getLevel() > Singleton.getIntance().getHero()
							.getTiming().getLevel()) {
						goodsDiv.addLock();
					}
				} else
					goodsDiv.addLock();
			}
			goodsDiv.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GoodsDiv gd = (GoodsDiv) event.getListenerActor();
					System.out.println("gd.getEquipment().getCode();"
							+ gd.getEquipment().getCode());
					// Clicking the already selected cell does nothing; otherwise the old cell is
					// deselected before the new one becomes current.
					if (currentGood != null) {
						if (currentGood.getName().equals(gd.getName()))
							return;
						currentGood.setSelect(false);
					}
					currentGood = gd;
					System.out.println("curGoodsDiv:"
							+ currentGood.getEquipment().getCode());
					currentGood.setSelect(true);
					refresh();
				}
			});
		}
		refresh();
	}
	public static void refresh(){
		shopRight.update(currentGood.getEquipment());
	}
	/**
	 * 左边面板
	 */
	public void getLeft() {
		TitleBar titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);
		for (int i = 0; i < 2; i++) {
			TitleBarItem titleBarItem = new TitleBarItem(
					LoadHomeAssets.titleBarFont[i]);
			titleBar.addTitleBarItem(titleBarItem);
		}
		TitleBarItem titleBarItem = new TitleBarItem(
				LoadHomeAssets.fzEquipFont);
		titleBar.addTitleBarItem(titleBarItem);
		div = new Division();
		// Runs after div exists, because getTabLevel2 adds equipTab to it as the strip shown
		// first.
		getTabLevel2();// 设置tabs
		Division itemBackGround = getItemBackGround();// 设置物品格子
		backgroud.getLeftpanel().add(titleBar).padTop(10).padLeft(40).padBottom(10).row();
		backgroud.getLeftpanel().add(div).left().padLeft(40).row();
		backgroud.getLeftpanel().add(itemBackGround).padLeft(40).padTop(-8);
	}

	@Override
	public void changeTabItem(Actor actor) {
		// The name must be a number, or parseInt throws NumberFormatException; it is used as the
		// equipmentArray row.
		int name = Integer.parseInt(actor.getName());
		loadEquipIcon(name);
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		int name = Integer.parseInt(actor.getName());
		// Both buy buttons get their coin images back first, so leaving category 2 undoes its
		// unlock images.
		shopRight.hCoinButton.getTextImage().setDrawable(new TextureRegionDrawable(LoadHomeAssets.hCoinBuyFont));
		shopRight.mCoinButton.getTextImage().setDrawable(new TextureRegionDrawable(LoadHomeAssets.mCoinBuyFont));
		// Each category swaps its tab strip into div and opens its first tab: 0 opens row 0, 1
		// opens row 4 and 2 opens row 7.
		switch (name) {
		case 0:
			div.clear();
			div.add(equipTab);
			loadEquipIcon(0);
			break;
		case 1:
			div.clear();
			div.add(weaponTab);
			loadEquipIcon(4);
			break;
		case 2:
			shopRight.hCoinButton.getTextImage().setDrawable(new TextureRegionDrawable(LoadHomeAssets.h_unlock));
			shopRight.mCoinButton.getTextImage().setDrawable(new TextureRegionDrawable(LoadHomeAssets.m_unlock));
			div.clear();
			div.add(fzEquipTab);
			loadEquipIcon(7);
			break;
		default:
			break;
		}
	}

	// 二级标签
	public void getTabLevel2() {
		equipTab = new Tab();
		equipTab.setTabListener(this);
		// The three strips give their items names 0 to 3, 4 to 6 and 7 to 9, matching the
		// equipmentArray rows and the order of tabItems.
		for (int i = 0; i < 4; i++) {
			TabItem tabItem = new TabItem(LoadHomeAssets.shop_tab_normal, LoadHomeAssets.weaponTab[i]);
			equipTab.addTabItem(tabItem, i + "");
			tabItems.add(tabItem);
		}
		div.add(equipTab);// 添加到div里边
		weaponTab = new Tab();
		weaponTab.setTabListener(this);
		weaponTab.padLeft(10);
		for (int i = 0; i < 3; i++) {
			TabItem tabItem = new TabItem(LoadHomeAssets.shop_tab_normal, LoadHomeAssets.equipTab[i]);
			weaponTab.addTabItem(tabItem, (i + 4) + "");
			tabItems.add(tabItem);
		}
		fzEquipTab = new Tab();
		fzEquipTab.setTabListener(this);
		fzEquipTab.padLeft(10);
		for (int i = 0; i < 3; i++) {
			TabItem tabItem = new TabItem(LoadHomeAssets.shop_tab_normal, LoadHomeAssets.fzEquipTabFont[i]);
			fzEquipTab.addTabItem(tabItem, (i + 7) + "");
			tabItems.add(tabItem);
		}
	}

	/**
	 * 左边的物品格子
	 */
	public Division getItemBackGround() {
		Division itemBackGround = new Division(LoadHomeAssets.shop_box_background);
		for (int i = 0; i < 12; i++) {
			GoodsDiv goodsDiv = new GoodsDiv(PubAssets.grid);
			itemBackGround.add(goodsDiv).pad(9);
			// A row break after i equals 3, 7 and 11 gives three rows of four cells.
			if (i % 4 == 3) {// 4个一行
				itemBackGround.row();
			}
			itemBoxs.add(goodsDiv);// 放入 itemBox数组内
		}
		return itemBackGround;
	}
}
