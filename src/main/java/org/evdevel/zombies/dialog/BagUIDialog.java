/*
 * Runs the bag dialog: a left grid of nine worn-item slots with the hero's stats, and a right grid
 * that shows 12 bag slots per page under three tabs. loadData asks the server for the items (type
 * 111). update then rebuilds the worn map and the three tab maps and draws them, so the slots from
 * drawShut and the page control from content must already exist. Dragging between the grids equips
 * or unequips items and logs each change in dataJsonArray. Clicks open an info dialog whose
 * buttons come back to onClick for selling, using, upgrading or discarding, and each of these
 * sends its own message. onClose rebuilds the hero from the worn items and sends the logged
 * changes as type 114.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.actor.TitleBar;
import org.evdevel.zombies.actor.TitleBarItem;
import org.evdevel.zombies.actor.TurnPage;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.enums.EquipPosition;
import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.screen.HomeScreen;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;
import org.evdevel.zombies.vo.Blood;

/**
 * Acts as its own title-bar, page-turn and click listener, so tab changes, page turns, the sell
 * and tidy buttons and the info dialog's two buttons all land in methods of this class.
 */
public class BagUIDialog extends BaseUIDialog implements TitleBar.TitleBarListener, TurnPage.TurnPageListener, OnClickListener{
	
	private TitleBar titleBar;
	private TurnPage turnPage;
	private Label playerInfo;

	/* 存储背包包裹装备 **/
	private Map<Integer, Equipment> wuqiMap, yaopinMap, othersMap; 	// 根据标题栏变化对应的map
	/**
	 * Keys in the tab maps are absolute bag positions across pages; page p shows keys (p-1)*12 to
	 * p*12-1, and getMapKey and updatebag convert between key and visible slot.
	 */
	private Map<Integer, Equipment> currentEquipMap = null;			// 当前包裹装备map
	private Map<Integer, Equipment> equipGoods;								// 角色栏装备
	
	/**
	 * Holds 21 slot images: indexes 0–8 are the worn grid on the left and 9–20 the twelve bag
	 * slots of the visible page; gridDivision uses the same indexes.
	 */
	private Image[] goodsImage;	
	/**
	 * Floating copy of the dragged picture; one image is shared by every drag and is hidden when
	 * no drag is active.
	 */
	public static Image tmpImage;
	public Division[] gridDivision;
	/**
	 * Most recently opened info dialog; update forwards replies of type 120 and 121 to it.
	 */
	protected EquipInfoDialog equipInfoDialog;

	/**
	 * Index of the highlighted slot, or -1 when none; the bag actions turn it into a map key
	 * through getMapKey, so they act on whatever slot is highlighted.
	 */
	public int currentPosition = -1;
	
	
	/**
	 * nextExtraKey only grows from 10, so extra entries stay clear of the slot indexes 0–8 that
	 * equipGoods also uses as keys.
	 */
	private int uphp = 0,upattack = 0,nextExtraKey = 10;
	@Override
	public void content() {
		// The slot grids are not made here but in drawZhuangBei, which runs from drawShut.
		setDrawFrame(true);
		setTitle(LoadHomeAssets.bagTitleFont);
		getLeftContent();
		getRightContent();
	}

	@Override
	public void drawShut() {
		// super.drawShut runs first, so the slots are added to backgroud after whatever it draws.
		super.drawShut();
		drawZhuangBei();
	}

	/**
	 * 发送数据
	 */
	public void loadData() {
		// The progress shown here is hidden again in update once the type 111 reply is handled.
		GameManager.getIntance().showProgress(5000);
		JSONObject data = new JSONObject();
		try {
			data.put("type", 111);
			ClientNetService.getIntance().send(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates all 21 slots afresh with new arrays; left gets a 3-wide grid with a row break after
	 * every third slot, and right a 4-wide grid with breaks after slots 12, 16 and 20, giving
	 * three rows of four.
	 */
	public void drawZhuangBei(){
		tmpImage = new Image(LoadHomeAssets.shut);
		goodsImage = new Image[21];
		gridDivision = new Division[21];
		Division left = new Division();
		Division right = new Division();
		for (int i = 0; i < 9; i++) {
			gridDivision[i] = new Division(PubAssets.grid);
			final Image image = new Image();
			image.setName(i + "");
			image.addListener(new DragListener() {
				float bx, by;

				@Override
				public void dragStart(InputEvent event, float x, float y,
						int pointer) {
					// Drags that start in slots 6–8, the third row, return before the floating
					// copy is shown.
					int i = Integer.valueOf(image.getName()); 
					if (i > 5 && i < 9) {
						return;
					}

					image.setVisible(false);
					tmpImage.setDrawable(image.getDrawable());
					tmpImage.setVisible(true);

					// 180 and 130 are where left is placed in backgroud, so bx + x starts at the
					// slot's corner in backgroud coordinates and then follows the pointer; an
					// image at 0 in a slot at 70 starts the copy at x 250.
					bx = image.getX() + image.getParent().getX() + 180 - x;
					by = image.getY() + image.getParent().getY() + 130 - y;
					tmpImage.setPosition(bx, by);

					setGridSelect(currentPosition,false);
				}

				@Override
				public void dragStop(InputEvent event, float x, float y,
						int pointer) {
					image.setVisible(true);
					tmpImage.setVisible(false);
					tmpImage.setPosition(0, 0);
					float w = bx + x;
					float h = by + y;
					// The drop counts only inside the bag area, 500–820 across and 120–380 up in
					// backgroud coordinates; anywhere else the item stays worn.
					if (!(500 < w && w < 820 && h > 120 && h < 380)) {
						return;
					}

					int equipListPosition = Integer.valueOf(image.getName());
					// The picture is cleared before the empty check, so dropping from an empty
					// slot just leaves it empty.
					image.setDrawable(null);
					// An empty slot returns null here, and nothing is moved.
					final Equipment tmpEquipment = equipGoods.remove(equipListPosition);
					if (tmpEquipment == null) {
						return;
					}
					// gotoBag stores the item at the first free key of its tab; it returns a slot
					// offset 0–11 only when that key is on the current page, and that slot (offset
					// + 9) is then highlighted.
					int position = gotoBag(tmpEquipment);	// 添加到背包中
					updatebag();
					if(position != -1)
						setGridSelect( position + 9, true);
					// Switches to the tab that Tools.getEquipType gives for the item's name, so
					// the view shows where the item went.
					titleBar.click(Tools.getEquipType(tmpEquipment.equipName));				// 让titlebar对应contentpane 也跳转
					try {
					JSONObject jsonObject = new JSONObject();
					// Logged change: the item name mapped to 0 means taken off; onClose sends the
					// whole log.
					jsonObject.put(tmpEquipment.equipName, 0);
					jsonObject.put("id", tmpEquipment.getId());
					dataJsonArray.add(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					refreshLabel();
				}

				@Override
				public void drag(InputEvent event, float x, float y, int pointer) {
					tmpImage.setPosition(bx + x, by + y);
				}
			});
			left.add(gridDivision[i]).pad(5);

			if (i % 3 == 2)
				left.row();
			if (i == 1) {
				gridDivision[i].setVisible(false);
			}
			gridDivision[i].add(image);
			goodsImage[i] = image;
		}
		for (int i = 9; i < 21; i++) {
			gridDivision[i] = new Division(PubAssets.grid);
			gridDivision[i].setName(i+"");
			gridDivision[i].addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The division's name, set just above, holds its index 9–20, so the shared
					// listener code can find the matching image.
					int i = Integer.valueOf(event.getListenerActor().getName());
					// Clicks on empty slots are ignored.
					if(goodsImage[i].getDrawable() != null){
						setGridSelect(i, true);
						int equipKey = getMapKey(i);
						Equipment equipment = currentEquipMap.get(equipKey);
						equipment.setId(currentEquipMap.get(equipKey).getId());
						equipInfoDialog = EquipInfoDialog.make(equipment);			
						// On the medicine tab the upgrade button shows the use picture, and
						// onClick's upgrade branch treats this tab as use rather than upgrade.
						if(currentEquipMap == yaopinMap){
							equipInfoDialog.upgradeButton.clearChildren();
							equipInfoDialog.upgradeButton.add(new Image(LoadHomeAssets.useButton));
						}
						// Both dialog buttons report to this class's onClick, which tells the
						// actions apart by actor name.
						equipInfoDialog.setLeftClickListener(BagUIDialog.this);
						equipInfoDialog.setRightClickListener(BagUIDialog.this);
						equipInfoDialog.show(getStage());
					}
				}
			});
			final Image image = new Image();
			image.setName(i + "");
			image.addListener(new DragListener() {
				float bx, by;
				int equipKey;
				Equipment equipment;
				int equipmentPosition;
				@Override
				public void dragStart(InputEvent event, float x, float y, int pointer) {
					image.setVisible(false);
					tmpImage.setDrawable(image.getDrawable());
					tmpImage.setVisible(true);
					// 520 and 160 are where right sits in backgroud, matching the 180 and 130 used
					// for the left grid.
					bx = image.getX() + image.getParent().getX() + 520 - x;
					by = image.getY() + image.getParent().getY() + 160 - y;
					tmpImage.setPosition(bx, by);
					// The item is found by its absolute key on the current page, and its worn slot
					// (the position ordinal) is lit during the drag to show where it would go.
					equipKey = getMapKey(Integer.valueOf(image.getName()));
					equipment = currentEquipMap.get(equipKey);
					equipmentPosition = equipment.position.ordinal();
					gridDivision[equipmentPosition].setSelect(true);
					setGridSelect(currentPosition,false);
				}
				
				@Override
				public void dragStop(InputEvent event, float x, float y, int pointer) {
					image.setVisible(true);
					tmpImage.setVisible(false);
					tmpImage.setPosition(0, 0);
					gridDivision[equipmentPosition].setSelect(false);
					// Gene items are refused before the drop test, wherever they are dropped.
					if (equipment.position == EquipPosition.GENE) {
						GameManager.getIntance().getListener().showToast("基因类药品不能装备");
						return;
					}
					// The drop area is the left grid, 100–400 across and 120–380 up.
					if (100 < bx + x && bx + x < 400 && by + y > 120 && by + y < 380) {
						// For a swap, the bag slot shows whatever the worn slot held (null if it
						// was empty) and the worn slot takes the dragged picture.
						image.setDrawable(goodsImage[equipmentPosition].getDrawable());
						goodsImage[equipmentPosition].setDrawable(tmpImage.getDrawable());
						currentEquipMap.remove(equipKey);
						// A displaced worn item goes back into the bag key that the new one left,
						// so the rest of the bag keeps its layout.
						Equipment tmpEquipment = equipGoods.remove(equipmentPosition);
						equipGoods.put(equipmentPosition, equipment);
						refreshLabel();
						
						try {
							JSONObject jsonObject = new JSONObject();
							JSONObject jsonObject2 = new JSONObject();
							// The displaced item's 0 is logged before the new item's 1.
							if (tmpEquipment != null) {
								currentEquipMap.put(equipKey, tmpEquipment);
								jsonObject.put(tmpEquipment.equipName, 0);
								jsonObject.put("id", tmpEquipment.getId());
								dataJsonArray.add(jsonObject);
							}
							jsonObject2.put(equipment.equipName, 1);
							jsonObject2.put("id", equipment.getId());
							dataJsonArray.add(jsonObject2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// After a swap or a drop outside the area, the slot still holds a picture and
					// is highlighted; after equipping into an empty slot it is blank and left
					// unselected.
					if(image.getDrawable() != null){
						setGridSelect(Integer.valueOf(image.getName()),true);
					}
				}

				@Override
				public void drag(InputEvent event, float x, float y, int pointer) {
					tmpImage.setPosition(bx + x, by + y);
				}
			});
			right.add(gridDivision[i]).pad(7);
			if (i % 4 == 0)
				right.row();
			gridDivision[i].add(image);
			goodsImage[i] = image;
		}

		// pack sizes each grid to its slots before the fixed positions that the drag offsets rely
		// on are set.
		left.pack();
		right.pack();

		left.setPosition(180, 130);
		right.setPosition(520, 160);
		backgroud.addActor(left);
		backgroud.addActor(right);
		tmpImage.setVisible(false);
		// tmpImage is added last, so it draws above both grids during a drag.
		backgroud.addActor(tmpImage);
		
		
	}

	private void refreshLabel() {
		// Stats are recomputed from every worn entry, extra keys included; info[1] is shown as
		// attack and info[0] as hp.
		int[] info = Tools.getInfofromEquip(equipGoods);
		playerInfo.setText("攻击力:"+info[1]+"      生命值:"+info[0]);
	}
	public void getLeftContent() {
		NinePatch ninePatch = new NinePatch(PubAssets.tranBackgroud, 10, 10,
				10, 10);
		Float leftWidth = backgroud.getLeftpanel().getWidth() - 40f;
		Division divisionTop = new Division(ninePatch);
		String nickname = Singleton.getIntance().getUserInfo().getUser_nickname();
		Label hero = new Label(nickname, Assets.skin);
		/** 浮动区域顶部 **/
		divisionTop.add(hero);
		divisionTop.setSize(leftWidth, 50);

		/** 浮动区域底部 **/
		Division divisionBot = new Division(ninePatch);
		// The label starts from the hero's stored stats; refreshLabel later replaces them with
		// totals from equipGoods.
		playerInfo = new Label("攻击力 :"+Singleton.getIntance().getHero().getAttack()+"      生命值:"+Singleton.getIntance().getHero().getHp(), Assets.skin);
		divisionBot.add(playerInfo);
		divisionBot.setSize(leftWidth, 50);

		/** 英雄装备的东西（包括武器 ） **/
		Division divisionMid = new Division();
		Division grid = new Division();
		Label hero_label = new Label("武器装备", Assets.skin);
		grid.add(hero_label).height(100).row();
		hero_label = new Label("身体装备", Assets.skin);
		grid.add(hero_label).height(100).row();
		hero_label = new Label("技能装备", Assets.skin);
		grid.add(hero_label).height(100).row();

		divisionMid.add(grid).padLeft(-270);
		divisionMid.setSize(leftWidth, 350);

		backgroud.getLeftpanel().add(divisionTop,true).padLeft(40).row();
		backgroud.getLeftpanel().add(divisionMid,true).padLeft(40).row();
		backgroud.getLeftpanel().add(divisionBot,true).padLeft(40).row();
	}

	public void getRightContent() {
		Division rightBackgroud = new Division(LoadHomeAssets.bagRightBackgroud);
		rightBackgroud.top().padTop(8);
		titleBar = new TitleBar(true);
		titleBar.setTitleBarListener(this);	// set TitlebarListener
		
		// add titlebarItem
		TitleBarItem item;
		for (int i = 0; i < 3; i++) {
			// The three items become tabs 0–2; changeTitleBarItem and the tidy action parse the
			// current item's name as that tab index.
			item = new TitleBarItem(LoadHomeAssets.bagRightMenu[i]);
			titleBar.addTitleBarItem(item);
		}
		rightBackgroud.add(titleBar).row();
		/** 背包格区域 **/
		Division grid = new Division();
		rightBackgroud.add(grid).row();
		/** 页码区域 添加翻页的监听 **/
		turnPage = new TurnPage(TurnPage.TurnPageStyle.PAGESTYLE);
		// Ten pages of 12 slots; updatebag shows only the keys on the current page.
		turnPage.setTotal(10);
		turnPage.setTurnPageListener(this);
		rightBackgroud.add(turnPage).padTop(280);
		/** 丢弃和整理区域 **/
		Button leftButton = Button.make(PubAssets.click_button,LoadHomeAssets.discardFont);
		leftButton.setOnClickListener(this);
		// onClick tests the names sell and tidy to choose the action.
		leftButton.setName("sell");
		Button rightButton = Button.make(PubAssets.click_button, LoadHomeAssets.bagTidyMenu);
		rightButton.setOnClickListener(this);
		rightButton.setName("tidy");

		backgroud.getRightpanel().add(rightBackgroud,true).padLeft(-40).colspan(2).row();
		backgroud.getRightpanel().add(leftButton, true).padLeft(-10);
		backgroud.getRightpanel().add(rightButton, true).padLeft(-10);
		
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		int name = Integer.parseInt(actor.getName());
		// The page goes back to 1 and the highlight is cleared, so a slot index from the old tab
		// is never read against the new map.
		turnPage.setIndex(1);	// resume page number to 1
		
		setGridSelect(currentPosition, false);
		switch (name) {
		case 0:
			currentEquipMap = wuqiMap;
			break;
		case 1:
			currentEquipMap = yaopinMap;
			break;
		case 2:
			currentEquipMap = othersMap;
			break;
		default:
			break;
		}
		updatebag();
	}

	@Override
	public void forward() {
		// updatebag reads the page index itself, so a redraw is all that a page turn needs here.
		updatebag();
	}

	@Override
	public void backward() {
		updatebag();
	}

	@Override
	public void update(final int type, final JSONObject data) {
		switch (type) {
		case 111:
			/** 类型为111 获取背包中的装备 **/
			equipGoods = new HashMap<>();
			wuqiMap = new HashMap<Integer, Equipment>();
			yaopinMap = new HashMap<Integer, Equipment>();
			othersMap = new HashMap<Integer, Equipment>();
			try {
				JSONArray equipInfo = data.getJSONArray("data");
				for (int i=0;i<equipInfo.length();i++) {
					JSONObject equip = equipInfo.getJSONObject(i);
					String key = equip.getString("equip");
					int id = equip.getInt("id");
					Equipment equipment = Equipment.make(key);
					
					
					equipment.setId(id);
					// isequiped 1 puts the item on the hero and 0 into its bag tab; any other
					// value skips it.
					int isequip = equip.getInt("isequiped");
					if(isequip==1){
						/** 已经装备的装备 **/						
						/** 判断是否为身体基因类装备 **/
						EquipPosition position = Tools.getEquipPosition(key);
						if(position == EquipPosition.GENE){
							// Gene items have no grid slot, so they are stored under keys 10 and
							// up; nextExtraKey is never reset, so each new use or load takes a higher key.
							equipGoods.put(nextExtraKey++,equipment);
							continue;
						}
						// A worn item uses the slot whose index is its position ordinal, both for
						// its picture and as its key.
						goodsImage[position.ordinal()].setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(equipment.image)));
						equipGoods.put(position.ordinal(), equipment);
						
						
					}
					else if(isequip == 0){
						/** 未装备 **/
						gotoBag(equipment);
					}					
				}
				// The weapon tab is shown first after loading.
				currentEquipMap = wuqiMap;
				updatebag();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs even when parsing throws, because the catch only logs.
			GameManager.getIntance().hiddenProgress();
			break;
		case 120:
		case 121:	
			// Upgrade (120) and discard (121) replies go to the info dialog, if one has been
			// opened.
			if(equipInfoDialog != null){	
				equipInfoDialog.update(type,data);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 进入背包
	 * @param equipment
	 * @return 放到背包可视区域，返回放置的位置[0-11]，否则返回-1(超出可视范围)
	 */
	private int gotoBag(Equipment equipment) {
		int r = 0;
		// The first two letters of the image name, upper-cased, name the EquipType; valueOf throws
		// IllegalArgumentException when no constant matches.
		EquipType type = EquipType.valueOf(equipment.image.substring(0, 2).toUpperCase());
		switch (type) {
		case BS:
		case BQ:
		case GB:
		case JQ:
		case MZ:
		case PX:
		case SD:
		case YF:
		case SQ:		// 武器装备
			while (wuqiMap.get(r) != null) r++;
			wuqiMap.put(r, equipment);
			break;
		case DS:
		case DL:
		case SL:
			// Throwables go to the other tab, as Tools.getEquipType gives 2 for them.
			while (othersMap.get(r) != null) r++;
			othersMap.put(r, equipment);
			break;
		case JY:
		case JX:		// 药品
			while (yaopinMap.get(r) != null) r++;
			yaopinMap.put(r, equipment);
			break;
		default:		// 其他
			while (othersMap.get(r) != null) r++;
			othersMap.put(r, equipment);
			break;
		}
		
		// Only the current page is visible: on page 2 keys 12–23 show, so r = 13 returns 1 (slot
		// 10) and r = 5 returns -1.
		if(r < turnPage.getIndex()*12 && r >= turnPage.getIndex()*12-12 )
			return r%12;
		else return -1;
	}
	
	
	@Override
	public void onClick(Actor actor) {
		String name = actor.getName();
		System.out.println(name);
		if(name == "sell"){
			// A slot must be highlighted; with none, the button does nothing.
			if(currentPosition != -1){
				final MessageDialog messageDialog=MessageDialog.make("是", "否", "要丢弃");
				messageDialog.show(getStage());
				// The item is removed and the sell message is sent only when the player answers
				// yes.
				messageDialog.setLeftClickListener(new OnClickListener() {
					
					@Override
					public void onClick(Actor actor) {
						// The id is read before remove so that it can still be sent; the removed
						// item supplies the name.
						int id = currentEquipMap.get(getMapKey(currentPosition)).getId();
						final Equipment equipment = currentEquipMap.remove(getMapKey(currentPosition));
						setGridSelect(currentPosition, false);
						updatebag();
						/**发送出售消息**/
						JSONObject obj = new JSONObject(), data = new JSONObject();
						try {
							obj.put("type", 113);
							
							data.put("name", equipment.equipName);
							data.put("id", id);
							data.put("money", 0);
							obj.put("data", data);
							
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						ClientNetService.getIntance().send(obj);
					}
				});
			}
		}
		else if(name == "tidy"){
			// 整理背包
			setGridSelect(currentPosition, false);
			// Packs the current tab's items into keys 0 to n-1 in the map's iteration order,
			// closing gaps, then stores the new map in the tab's field so that both references
			// agree.
			Map<Integer,Equipment> tmpMap = new HashMap<Integer, Equipment>();
			Iterator<Equipment> it = currentEquipMap.values().iterator();
			int i = 0;
			while (it.hasNext()) {
				tmpMap.put(i, it.next());
				i++;
			}
			// The current title-bar item's name picks which field receives the new map.
			int currentTab = Integer.valueOf(titleBar.getCurrentItem().getName());
			switch (currentTab) {
			case 0:
				currentEquipMap = wuqiMap = tmpMap;
				break;
			case 1:
				currentEquipMap = yaopinMap = tmpMap;
				break;
			case 2:
				currentEquipMap = othersMap = tmpMap;
				break;
			default:
				break;
			}
			updatebag();
		}
		/** 点击的上button **/
		else if(name == "upgrade"){
			/** 点击升级button **/
			if(currentEquipMap == yaopinMap){
				/** 说明点击的药品 **/
				
				final Equipment equipment = currentEquipMap.get(getMapKey(currentPosition));
				// Blood items are refused here; other medicines ask for confirmation first.
				if(equipment instanceof Blood){
					BaseGame.getIntance().getListener().showToast("补血剂只能战斗中使用！");
				}
				else{
					final MessageDialog messageDialog=MessageDialog.make("是", "否", "确认使用");
					messageDialog.show(getStage());
					messageDialog.setLeftClickListener(new OnClickListener() {
						
						@Override
						public void onClick(Actor actor) {
							// Using an item consumes it: it leaves the tab, is logged as equipped
							// (1) and joins equipGoods under an extra key, so its bonus counts in
							// refreshLabel.
							Equipment equipment = currentEquipMap.remove(getMapKey(currentPosition));
							setGridSelect(currentPosition, false);
							updatebag();
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put(equipment.equipName, 1);
								jsonObject.put("id", equipment.getId());
								dataJsonArray.add(jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							equipGoods.put(nextExtraKey++, equipment);
							refreshLabel();
							GameManager.getIntance().getListener().showToast("使用成功,攻击力提升"+((Medical)equipment).getUpattack()+"生命值提升"+((Medical)equipment).getUphp());
							
						}
					});
				}
			}
			else{
				// 点击的otherphanel
				final Equipment equipment = currentEquipMap.get(getMapKey(currentPosition));
				final int user_hcoin = Singleton.getIntance().getUserInfo().getUser_hcoin();
				// The checks run in this order: enough H coins, level below 25, not a Hurl; the
				// first check that fails shows its toast.
				if(user_hcoin < equipment.getLevel_up_hcoin()){
					GameManager.getIntance().getListener().showToast("H币不足");
				}
				else{
					// Characters 3 and 4 of the name hold the level as two digits.
					int level = Integer.valueOf(equipment.equipName.substring(3, 5));
					if(level == 25){
						GameManager.getIntance().getListener().showToast("已经是最高等级");
					}
					else if(equipment instanceof Hurl){
						GameManager.getIntance().getListener().showToast("该物品不能升级");
					}
					else{
						MessageDialog messageDialog=MessageDialog.make("是", "否", "确认升级");
						messageDialog.show(getStage());
						messageDialog.setLeftClickListener(new OnClickListener() {
							
							@Override
							public void onClick(Actor actor) {
								try {
									JSONObject obj = new JSONObject(),data = new JSONObject();
									
									/** 扣除升级所需H币 **/
									Singleton.getIntance().getUserInfo().setUser_hcoin(user_hcoin - equipment.getLevel_up_hcoin());
									
									String equipName = equipment.equipName;
									int id = equipment.getId();
									String s;
									int level = Integer.valueOf(equipName.substring(3, 5));
									// The level is incremented and zero-padded back to two digits:
									// 07 becomes 08 and 09 becomes 10.
									s = ++level<10?"0"+level:level+"";
									equipName = equipName.substring(0,3)+s;
									// The upgraded item is made from the new name and keeps the row's
									// id, while the request sends the old name, from which the server
									// makes the same new name.
									Equipment upgraded = Equipment.make(equipName);
									upgraded.setId(id);
									// The upgraded item replaces the old one at the same key, so
									// it stays in the same slot.
									currentEquipMap.put(getMapKey(currentPosition), upgraded);
									obj.put("type", 120);
									obj.put("id",id);
									data.put("name", equipment.equipName);
									data.put("money", equipment.getLevel_up_hcoin());
									obj.put("data",data);
									ClientNetService.getIntance().send(obj);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						// This redraw runs when the confirm dialog opens, not after the answer.
						updatebag();
					}
				}
			}
			
		}
		else if(name == "discard"){
			// Discard sends type 121 with the id at the top level and the name inside data, while
			// sell (113) puts both inside data.
			MessageDialog messageDialog=MessageDialog.make("是", "否", "确认丢弃");
			messageDialog.show(getStage());
			messageDialog.setLeftClickListener(new OnClickListener() {
				
				@Override
				public void onClick(Actor actor) {
					try {
						int id = currentEquipMap.get(getMapKey(currentPosition)).getId();
						Equipment equipment = currentEquipMap.remove(getMapKey(currentPosition));
						setGridSelect(currentPosition, false);
						updatebag();
						JSONObject obj = new JSONObject(),data = new JSONObject();
						obj.put("id", id);
						obj.put("type", 121);
						data.put("name", equipment.equipName);
						obj.put("data", data);
						ClientNetService.getIntance().send(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		
		}
	}

	/**
	 * Change log: one object per equip change, with the item name mapped to 1 (put on) or 0 (taken
	 * off) plus its id; onClose sends it as type 114.
	 */
	JSONArray dataJsonArray = new JSONArray();
	@Override
	public void onClose() {
		
		/** 发送从UI背包装备数据 **/
		if(equipGoods!=null){
			JSONObject heroJsonObject = new JSONObject();
			try {
				int hurlCount = 0;
				int medicalCount = 0;
				JSONArray data = new JSONArray();
				Iterator<Equipment> it = equipGoods.values().iterator();
 				// Each worn name goes into data; a BLOOD-position item sets medicalCount to the
 				// number of same-named items in the medicine tab plus one, and each Hurl adds its
 				// count in the others tab plus one to hurlCount.
 				while(it.hasNext()){
					Equipment equipment = it.next();
					data.put(equipment.equipName);
					if(Tools.getEquipPosition(equipment.equipName) == EquipPosition.BLOOD)
						medicalCount = getCount(yaopinMap,equipment.equipName) + 1;
					else if(equipment instanceof Hurl)
						hurlCount += getCount(othersMap,equipment.equipName) + 1;
				}
				System.out.println(hurlCount+"背包");
				System.out.println(medicalCount+"背包");
				// The hero is rebuilt from the hero value, the two counts and the worn names, and
				// replaces the one held in Singleton.
				heroJsonObject.put("hero", Singleton.getIntance().getHero().getHero());
				heroJsonObject.put("hurlCount", hurlCount);
				heroJsonObject.put("medicalCount", medicalCount);
				heroJsonObject.put("data",data );
				Hero hero = new Hero(heroJsonObject);
				Singleton.getIntance().setHero(hero);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			/** 刷新主界面信息 **/
			HomeScreen homeScreen = (HomeScreen)GameManager.getIntance().getBaseScreen();
			homeScreen.refreshLabel();
			/** 设置更新数据包 **/
			JSONObject obj = new JSONObject();
			try {
				obj.put("type", 114);
				// Every logged equip change is sent at once as type 114.
				obj.put("data", dataJsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ClientNetService.getIntance().send(obj);
		}
		
	}
	/**
	 * Counts the items in targetMap whose name equals equipName; an empty map gives 0.
	 */
	private int getCount(Map<Integer, Equipment> targetMap,String equipName){
		int r = 0;
		Iterator<Equipment> it= targetMap.values().iterator();
		while(it.hasNext()){
			Equipment equipment = it.next();
			if (equipment.equipName.equals(equipName))
				r++;
		}
		return r;
	}
	
	/**
	 * Clears the 12 bag pictures, then draws each key on the current page at key % 12 + 9: on page
	 * 2 begin is 12, so key 17 goes to slot 14.
	 */
	public void updatebag(){
		for (int i = 9; i < 21; i++) {
			goodsImage[i].setDrawable(null);
		}
		int begin = turnPage.getIndex()*12-12;
		
		Iterator<Integer> it = currentEquipMap.keySet().iterator();
		while(it.hasNext()){
			int key = it.next();
			if(key >= begin && key < begin+12)
				goodsImage[key%12+9].setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(currentEquipMap.get(key).getImage())));		// 更新背包
		}
	}
	/**
	 * The old highlight is always cleared first; with isSelect false the position argument is
	 * ignored and currentPosition becomes -1.
	 */
	private void setGridSelect(int position,boolean isSelect){
		if(currentPosition != -1)
			gridDivision[currentPosition].setSelect(false);
		if(isSelect){
			currentPosition = position;
			gridDivision[currentPosition].setSelect(true);
		}
		else {
			currentPosition = -1;
		}
	}
	
	/**
	 * Reverses the slot mapping in updatebag: slot 14 on page 2 gives 14 - 9 + 24 - 12 = 17.
	 */
	private int getMapKey(int currentPosition){
		return currentPosition - 9 + turnPage.getIndex()*12-12;
	}
}
