/*
 * Shows a ranking of players on the left and, for the selected row, that player's details and
 * actions on the right. loadData sends a type-101 request. update decodes the reply into
 * friendInfos, installs a RankListAdapter and clears the selection. A row click stores its
 * position in index, which the detail panel and all four action buttons read. Button 0 starts a PK
 * fight screen and 1 opens message sending; 2 and 3 send types 108 and 109 to change friendship
 * and swap which of those two buttons shows.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.List;
import java.util.Random;

import org.evdevel.adapter.RankListAdapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.actor.TitleBar;
import org.evdevel.zombies.actor.TitleBarItem;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.FriendInfo;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.screen.DataPKScreen;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

public class RankListUIDialog extends BaseUIDialog implements TitleBar.TitleBarListener {
	protected ListView listView;
	protected List<FriendInfo> friendInfos;
	/**
	 * -1 means no row is selected; while it holds, the action buttons ignore clicks and the detail
	 * panel stays empty.
	 */
	protected int index = -1;

	private Label playerName; // 显示用户名称
	private Label playInfo; // 显示用户信息
	private Image[] equipImage;
	private ImageButton[] buttons;
	private String[] equipName;

	@Override
	public void content() {
		setDrawFrame(true);
		setTitle(LoadHomeAssets.rankTitleFont);
		// 左半部分
		getLeftContent();
		// 右半部分
		getRightContent();

		// Clears the placeholder name, stats and images right after they are built. It needs
		// getRightContent to have run first, since it writes to equipImage and both labels.
		updateUserEquip(-1);
	}

	@Override
	public void loadData() {
		JSONObject data = new JSONObject();
		try {
			data.put("type", 101);
			ClientNetService.getIntance().send(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getLeftContent() {
		TitleBar titleBar = new TitleBar(false);

		TitleBarItem item1 = new TitleBarItem(LoadHomeAssets.rankFont);
		titleBar.addTitleBarItem(item1);

		TitleBarItem item2 = new TitleBarItem(LoadHomeAssets.playerNameFont);
		titleBar.addTitleBarItem(item2);

		listView = new ListView(backgroud.getLeftpanel().getWidth(), backgroud.getLeftpanel().getHeight() - 147, 4);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			@Override
			public void click(int index) {
				// The parameter shadows the field, hence the qualified name.
				RankListUIDialog.this.index = index;
				updateUserEquip(index);
				toggleButton();
			}
		});
		backgroud.getLeftpanel().add(titleBar).padLeft(50).colspan(2).row();
		backgroud.getLeftpanel().add(listView).padLeft(75).padTop(10).colspan(2);
	}

	public void toggleButton() {
		// Expects index to point into friendInfos; the row-click handler sets it just before
		// calling. isFriend 1 shows button 2, and any other value shows button 3.
		FriendInfo friendInfo = friendInfos.get(index);
		int isFriend = friendInfo.getIsFriend();
		if (isFriend == 1) {
			buttons[2].setVisible(true);
			buttons[3].setVisible(false);
		} else {
			buttons[3].setVisible(true);
			buttons[2].setVisible(false);
		}
	}

	private void getRightContent() {
		buttons = new ImageButton[4];
		Division titleBar = new Division();
		titleBar.setBackground(new TextureRegionDrawable(LoadHomeAssets.task_title_backgroud));
		titleBar.left();
		int i;
		for (i = 0; i < 2; i++) {
			buttons[i] = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.rankListRightMenu[i]));
			titleBar.add(buttons[i]).width(140);
		}
		for (i = 2; i < 4; i++) {
			buttons[i] = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.rankListRightMenu[i]));
			titleBar.addActor(buttons[i]);
		}
		// Buttons 2 and 3 are placed absolutely at nearly the same spot on the title bar, outside
		// its layout cells, and only one of them is visible at a time.
		buttons[2].setPosition(320, 6);
		buttons[3].setPosition(300, 6);
		buttons[3].setVisible(false);
		for (i = 0; i < 4; i++) {
			buttons[i].setName(new StringBuilder().append(i).toString());
			buttons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (index != -1) {
						// The name holds the button's index 0–3, set just above, and it picks the
						// switch case.
						int name = Integer.valueOf(event.getListenerActor().getName());
						FriendInfo friendInfo = friendInfos.get(index);
						int user_id = Integer.valueOf(friendInfo.getUser_id());
						// Every action is skipped when the selected row is the current user.
						if(user_id == Singleton.getIntance().getUserInfo().getUser_id()){
							return;
						}
						// A new object is created on each click and captured by the confirm
						// callback in case 2.
						JSONObject obj = new JSONObject();
						switch (name) {
						case 0:
							if(Singleton.getIntance().getHero().getRemote() == null){
								BaseGame.getIntance().getListener().showToast("请装备武器！");
								return;
							}
							if(friendInfo.getWeapon() == null){
								BaseGame.getIntance().getListener().showToast("对手没有装备武器！");
								return;
							}
							// The map index is random in 0–5. The enemy index is the hero value
							// plus one, so hero 2 gives enemy 3.
							Singleton.getIntance().setCurMapIndex(new Random().nextInt(6));
							Singleton.getIntance().setCurEnemyIndex(friendInfo.getHero() + 1);
							GameManager.getIntance().push(
									new DataPKScreen(friendInfo.getHp(), friendInfo.getAttack(),
											friendInfo.getWeaponLevel(), friendInfo.getArmorLevel(),
											friendInfo.getHero() + 1), LoadType.NODISS_LOAD, Assets.STATED_FIGHT);
							break;
						case 1:
							GameManager.getIntance().getListener().showSendMessage(user_id);
							break;
						case 2:
							MessageDialog messageDialog = MessageDialog.make("是", "否", "确认断交");
							messageDialog.show(getStage());
							messageDialog.setLeftClickListener(new OnClickListener() {

								@Override
								public void onClick(Actor actor) {
									try {
										// Runs only after confirmation. It sends 108 with the user
										// id, then marks the row as not a friend locally without
										// waiting for a reply, and swaps buttons 2 and 3.
										obj.put("type", 108);
										obj.put("data", user_id);
										ClientNetService.getIntance().send(obj);
										friendInfo.setIsFriend(0);
										buttons[2].setVisible(false);
										buttons[3].setVisible(true);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							break;
						case 3:
							try {
								// Unlike case 2, this needs no confirmation; it sends 109 and
								// marks the row as a friend at once.
								obj.put("type", 109);
								obj.put("data", user_id);
								ClientNetService.getIntance().send(obj);
								friendInfo.setIsFriend(1);
								buttons[2].setVisible(true);
								buttons[3].setVisible(false);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
					}
				}
			});
		}

		NinePatch ninePatch = new NinePatch(PubAssets.tranBackgroud, 10, 10, 10, 10);
		Division divisionTop = new Division(ninePatch);
		playerName = new Label("玩家名称", Assets.skin);
		divisionTop.add(playerName);
		divisionTop.setSize(440, 50);

		Division divisionBot = new Division(ninePatch);
		playInfo = new Label("攻击力 :99999     生命值:99999", Assets.skin);
		divisionBot.add(playInfo);
		divisionBot.setSize(440, 50);

		Division divisionMid = new Division();
		Division grid = new Division();
		equipImage = new Image[9];
		equipName = new String[9];
		Division tmpDivision;
		// Nine cells fill a 3×3 grid, one row per label below (weapon, body and skill gear); i % 3
		// == 2 ends a row after cells 2, 5 and 8.
		for (i = 0; i < 9; i++) {
			tmpDivision = new Division(PubAssets.grid);
			equipImage[i] = new Image(LoadHomeAssets.shut);
			equipImage[i].setName(new StringBuilder().append(i).toString());
			equipImage[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Actor actor = event.getListenerActor();
					System.out.println(actor.getName());

					updatePopDiv();
				}
			});
			tmpDivision.add(equipImage[i]);
			grid.add(tmpDivision).pad(7);
			if (i % 3 == 2)
				grid.row();
			// Cell 1 is hidden, so the first row shows only cells 0 and 2.
			if (i == 1) {
				tmpDivision.setVisible(false);
			}

		}
		Division gridLabel = new Division();
		gridLabel.add(new Label("武器装备", Assets.skin)).height(100).row();
		gridLabel.add(new Label("身体装备", Assets.skin)).height(100).row();
		gridLabel.add(new Label("技能装备", Assets.skin)).height(100).row();

		divisionMid.add(gridLabel);
		divisionMid.add(grid);
		divisionMid.setSize(440, 300);

		backgroud.getRightpanel().add(titleBar).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionTop, true).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionMid, true).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionBot, true).padLeft(-40).row();
	}

	/**
	 * Empty here; each equipment cell click calls it after printing the cell name.
	 */
	protected void updatePopDiv() {
	}

	@Override
	public void changeTitleBarItem(Actor actor) {// 标题栏没有功能可以不做处理
	}

	public void updateUserEquip(int index) {
		// Every call first empties all nine images and both labels, so passing -1 leaves the panel
		// blank.
		int i;
		for (i = 0; i < 9; i++) {
			equipImage[i].setDrawable(null);
		}
		playerName.setText(null);
		playInfo.setText(null);
		if (index != -1) {
			FriendInfo friendInfo = friendInfos.get(index);
			friendInfo.init();
			// A fresh array drops the names left from the previous selection.
			equipName = new String[9];
			playerName.setText(friendInfo.getUser_nickname());
			playInfo.setText("攻击力 :" + friendInfo.getAttack() + "     生命值:" + friendInfo.getHp());
			for (i = 0; i < friendInfo.getData().size(); i++) {
				String equip = (String) friendInfo.getData().get(i);
				// The ordinal of the item's equipment position is its grid cell and must be 0–8.
				// When two items share a position, the later one is shown. The icon is looked up
				// by the item name's first three characters, lower-cased.
				int position = Tools.getEquipPosition(equip).ordinal();
				equipName[position] = equip;
				equipImage[position].setDrawable(
						new TextureRegionDrawable(
								PubAssets.atlas_public.findRegion(equip.substring(0, 3).toLowerCase())));
			}
		}

	}

	@Override
	public void update(int type, JSONObject data) {
		switch (type) {
		case 101:
			try {
				// The raw reply is kept in the session under key 101 before decoding.
				GameManager.getIntance().getSession().setAttribute(type, data);
				// 转换JSON为对象
				JSONArray friendInfoArray = data.getJSONArray("data");
				// friendInfos and the adapter share one list, so row positions index friendInfos
				// directly.
				friendInfos = (List) Tools.getObjectByList(friendInfoArray, FriendInfo.class);
				// 加适配器
				RankListAdapter friendInfoAdapter = new RankListAdapter();
				friendInfoAdapter.setItems(friendInfos);
				listView.setAdapter(friendInfoAdapter);
				// A new list invalidates any old row selection, so the selection and the detail
				// panel are cleared.
				index = -1;
				updateUserEquip(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
