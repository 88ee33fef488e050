/*
 * Shop screen. The left panel has a title bar of three categories, a tab strip for the chosen
 * category, and a grid of 12 item boxes; the right panel holds a ShopDetail for the selected item.
 * Tab indexes 0–7 select rows of weaponArray, and loadEquipIcon(index) fills boxes with equipment
 * made from that row's codes, selects the first box and swaps a new detail panel into the old
 * one's cell. build() must run first to create the lists and grid. loadData then creates the first
 * detail panel on the render thread, which loadEquipIcon needs to find its cell. Box clicks move
 * the selection and refresh the detail panel, and received server messages are forwarded to it.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Cell;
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
import org.evdevel.zombies.screen.BaseShopUIScreen;

/**
 * 商店
 */
public class ShopUIScreen extends BaseShopUIScreen implements Tab.TabListener, TitleBar.TitleBarListener {

	private Division div;
	/**
	 * Current tab index, 0 to 7; it starts at 0, so the first load shows the first row.
	 */
	private int index;
	private Tab equipTab;
	private Tab weaponTab;
	private Tab giftTab;
	private List<Equipment> equipments;
	private GoodsDiv curGoodsDiv;// 当前防具盒子
	private ShopDetail shopRight; // 商品卖场详情
	/**
	 * Rows 0–3 belong to the first tab strip, 4–6 to the second and 7 to the gift tab; row 7 is
	 * the longest, with four codes.
	 */
	private String weaponArray[][] = new String[][] { { "sq401", "sq501" },
			{ "bq401", "bq501" }, { "sd401", "sd501" }, { "jq401", "jq501" },
			{ "yf401", "yf501" }, { "mz401", "mz501" }, { "px401", "px501" },
			{ "lb101", "lb201", "lb301", "lb401" } };

	/**
	 * All eight tab items in index order, filled by getTabLevel2, so tabItems.get(index) is the
	 * tab named with that index.
	 */
	private List<TabItem> tabItems;
	private List<GoodsDiv> itemBoxs;
	Division itemBackGround;

	@Override
	public void build() {
		super.build();
		equipments = new ArrayList<Equipment>();
		tabItems = new ArrayList<TabItem>();
		itemBoxs = new ArrayList<GoodsDiv>();
		getLeft();
	}

	@Override
	public void loadData() {
		// loadData runs on a worker thread, so the panels are built on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				BaseGame.getIntance().getListener().showProgress();
				shopRight = new ShopDetail(true, false, gameStage);
				backgroud.getRightpanel().add(shopRight).top().left();
				updataEquip();
				BaseGame.getIntance().getListener().hiddenProgress();
			}
		});
	}

	/**
	 * 更新加载武器床位
	 */
	public void updataEquip() {
		loadEquipIcon(index);
	}

	private void loadEquipIcon(int index) {
		// Deselect every tab, then select only the one for this index.
		for (TabItem c : tabItems) {
			c.setSelect(false);
		}
		tabItems.get(index).setSelect(true);
		// Only the first four boxes are reset, the length of row 7, the longest row, which covers
		// the boxes any row fills.
		for (int i = 0; i < weaponArray[7].length; i++) {
			itemBoxs.get(i).clear();
			itemBoxs.get(i).setSelect(false);
		}
		// Indexes below 7 are ordinary goods; index 7 is the gift tab, handled in the else branch.
		if (index < 7) {
			curGoodsDiv = itemBoxs.get(0);
			curGoodsDiv.setSelect(true);
			// A new panel takes the old panel's cell on each switch, so one panel stays in place.
			Cell cell = backgroud.getRightpanel().getCell(shopRight);
			shopRight = new ShopDetail(true, false, gameStage);
			shopRight.setGift(false);
			cell.setWidget(shopRight);
			for (int i = 0; i < weaponArray[index].length; i++) {
				final GoodsDiv goodsDiv = itemBoxs.get(i);
				// A box's name is its position, which the click handler compares to tell whether
				// the clicked box is already the current one.
				goodsDiv.setName(String.valueOf(i));
				Equipment weapon = Equipment.make(weaponArray[index][i]);
				
				goodsDiv.setEquipment(weapon);
				equipments.add(weapon);
				goodsDiv.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// getListenerActor returns the box this listener is attached to, even when
						// a child of the box was hit.
						GoodsDiv clickedDiv = (GoodsDiv) event.getListenerActor();
						System.out.println("gd.getEquipment().getCode();"+clickedDiv.getEquipment().getCode());

						if (curGoodsDiv != null) {
							// Clicking the already selected box returns early, so the detail panel
							// is not rebuilt.
							if (curGoodsDiv.getName().equals(clickedDiv.getName())) {
								return;
							}
							curGoodsDiv.setSelect(false);
						}
						curGoodsDiv = clickedDiv;
						System.out.println("curGoodsDiv:"+curGoodsDiv.getEquipment().getCode());
						curGoodsDiv.setSelect(true);
						refresh();
					}
				});
			}
		} else {
			Cell cell = backgroud.getRightpanel().getCell(shopRight);
			// The gift variant passes true as the second flag and marks the panel as a gift.
			shopRight = new ShopDetail(true, true, gameStage);
			shopRight.setGift(true);
			cell.setWidget(shopRight);
			curGoodsDiv = itemBoxs.get(0);
			curGoodsDiv.setSelect(true);
			for (int i = 0; i < weaponArray[index].length; i++) {
				final GoodsDiv goodsDiv = itemBoxs.get(i);
				goodsDiv.setName(String.valueOf(i));
				Equipment weapon = Equipment.make(weaponArray[index][i]);
				// For gifts the code is also set explicitly from the array, and the box is filled
				// through the two-argument setEquipment.
				weapon.setCode(weaponArray[index][i]);
				goodsDiv.setEquipment(weapon, true);
				equipments.add(weapon);
				goodsDiv.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						GoodsDiv clickedDiv = (GoodsDiv) event.getListenerActor();
						System.out.println("gd.getEquipment().getCode();"+clickedDiv.getEquipment().getName()+" "+clickedDiv.getEquipment().getCode());

						if (curGoodsDiv != null) {
							if (curGoodsDiv.getName().equals(clickedDiv.getName())) {
								return;
							}
							curGoodsDiv.setSelect(false);
						}
						curGoodsDiv = clickedDiv;
						curGoodsDiv.setSelect(true);
						refresh();
					}
				});
			}
		}
		// The detail panel starts out showing the first box, selected above.
		refresh();
	}

	/**
	 * Pushes the current box's equipment into the detail panel; both must be non-null, so this
	 * only works after loadEquipIcon has set them.
	 */
	public void refresh() {
		// curGoodsDiv 刷新 shopright
		shopRight.update(curGoodsDiv.getEquipment());
		System.out.println("shopRight.isGift()"+shopRight.isGift());
	}

	public void getLeft() {
		TitleBar titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);
		// Three title items; the third uses titleBarFont[3], so entry 2 of that array is not used
		// here.
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				TitleBarItem item = new TitleBarItem(
						LoadHomeAssets.titleBarFont[3]);
				titleBar.addTitleBarItem(item);
			} else {
				TitleBarItem item = new TitleBarItem(
						LoadHomeAssets.titleBarFont[i]);
				titleBar.addTitleBarItem(item);
			}
		}
		div = new Division();
		getTabLevel2();
		Division itemBackGround = getItemBackGround();

		backgroud.getLeftpanel().add(titleBar).padTop(10f).padLeft(40).padBottom(10f).row();
		backgroud.getLeftpanel().add(div).left().padLeft(40).row();
		// A negative top pad of 8 pulls the grid up into the space under the tab strip.
		backgroud.getLeftpanel().add(itemBackGround).padLeft(40).padTop(-8);

	}

	@Override
	public void changeTabItem(Actor actor) {
		// Tab items are named with their index as a string in getTabLevel2; that name is parsed
		// back here.
		index = Integer.parseInt(actor.getName());
		loadEquipIcon(index);
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		int name = Integer.parseInt(actor.getName());
		// Each category swaps its tab strip into div and loads its first tab: 0 loads tab 0, 1
		// loads tab 4, 2 loads tab 7.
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
			div.clear();
			div.add(giftTab);
			loadEquipIcon(7);
			break;
		default:
			break;
		}
	}

	public void getTabLevel2() {
		equipTab = new Tab();
		equipTab.setTabListener(this);
		// Items are named 0–3, then 4–6 for the second strip and 7 for the gift strip, and
		// appended to tabItems in the same order, so list position equals name.
		for (int i = 0; i < 4; i++) {
			TabItem item = new TabItem(LoadHomeAssets.shop_tab_normal,
					LoadHomeAssets.weaponTab[i]);
			equipTab.addTabItem(item, i+"");
			tabItems.add(item);
		}
		// Only the first strip starts in div; the title bar swaps the others in.
		div.add(equipTab);
		weaponTab = new Tab();
		weaponTab.setTabListener(this);
		weaponTab.padLeft(10);
		for (int i = 0; i < 3; i++) {
			TabItem item = new TabItem(LoadHomeAssets.shop_tab_normal,
					LoadHomeAssets.equipTab[i]);
			weaponTab.addTabItem(item, (i+4)+"");
			tabItems.add(item);
		}
		giftTab = new Tab();
		giftTab.setTabListener(this);
		giftTab.padLeft(10);
		TabItem giftItem = new TabItem(LoadHomeAssets.shop_tab_big,
				LoadHomeAssets.giftTab[1]);
		giftTab.addTabItem(giftItem, "7");
		tabItems.add(giftItem);
	}

	public Division getItemBackGround() {
		final Division itemBackGround = new Division(
				LoadHomeAssets.shop_box_background);
		// Twelve boxes with a row break after i = 3, 7 and 11, which gives three rows of four.
		for (int i = 0; i < 12; i++) {
			GoodsDiv div = new GoodsDiv(PubAssets.grid);
			itemBackGround.add(div).pad(9);
			if (i % 4 == 3) {
				itemBackGround.row();
			}
			itemBoxs.add(div);
		}
		return itemBackGround;
	}

	@Override
	public void update(int type, JSONObject data) {
	}

	@Override
	public void hide() {
		super.hide();
		try {
			// After the screen hides, message type 112 is sent; a JSONException is only printed,
			// so hide still completes.
			BaseGame.getIntance().send(112);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onReceived(int type, JSONObject data) {
		super.onReceived(type, data);
		// The detail panel receives every message; shopRight must already exist, which loadData
		// ensures once its runnable has run.
		shopRight.update(type, data);
	}
}
