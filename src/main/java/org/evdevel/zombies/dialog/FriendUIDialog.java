/*
 * Builds the friends dialog: a tab bar and selectable list on the left, and on the right action
 * buttons, the selected player's name and stats, and a 3x3 equipment grid. loadData shows a
 * progress indicator and sends request 106, and update later receives typed JSON (106 friend list,
 * 107 follow list, 204 search results, 117 passed on to the message-list dialog), turns it into
 * FriendInfo objects and installs them in the list view. Picking a row stores its position in
 * index and fills the right side through updateUserEquip, and the action buttons read
 * friendInfos.get(index). The shared state is index, friendInfos and currentPage; currentPage
 * makes update drop 106 or 107 data that does not match the open tab. content must run before any
 * update or updateUserEquip call, because it creates the labels and grid images those methods
 * write to.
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

import org.evdevel.adapter.FriendInfoAdapter;
import org.evdevel.zombies.Button;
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

public class FriendUIDialog extends BaseUIDialog implements TitleBar.TitleBarListener {
	/**
	 * Four buttons whose array position is also set as the actor name, so the shared click
	 * listener can tell which one fired; 0 and 1 sit in the title table, while 2 and 3 are placed
	 * by hand and shown one at a time depending on the tab.
	 */
	private ImageButton[] buttons;
	private ListView listView;
	private Label playerName,playInfo;
	/**
	 * Position of the selected row in friendInfos, or -1 when nothing is selected; the action
	 * buttons ignore clicks while it is -1.
	 */
	protected int index = -1;
	/**
	 * Replaced as a whole by every 106, 107 or 204 update, so index always refers into the most
	 * recently received list.
	 */
	private List friendInfos;
	private Image[] equipImage;
	private String[] equipName;
	/**
	 * Tab number 0-3 from changeTitleBarItem; on tabs 2 and 3, both 106 and 107 data are dropped.
	 */
	private int currentPage = 0;//判断当前页（好友战胜翻页）
	private BaseUIDialog messageListUIDialog;
	private Division popupDivision;//点击装备弹出来显示详细信息的框
	@Override
	public void content() {
		setDrawFrame(true);
		setTitle(LoadHomeAssets.friendTitleFont);
		getLeftContent();
		getRightContent();
		// Passing -1 empties the grid and blanks the placeholder label texts set in
		// getRightContent, so no stale detail shows before a row is picked.
		updateUserEquip(-1);
	}
	protected void updatePopDiv() {
		
	}
	@Override
	public void drawShut() {
		super.drawShut();
	}
	public void drawPopupDivision(){
		popupDivision = new Division(LoadHomeAssets.bagPopupBackgroud);
		Division image = new Division(LoadHomeAssets.bagPopupBackgroud1);
		Button upgradeButton = Button.make(PubAssets.click_button, LoadHomeAssets.bagUpgradeMenu);
		upgradeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				popupDivision.setVisible(false);
			}
		});
		popupDivision.add(image).padBottom(-80).padTop(80);
		popupDivision.add(new Label("装备名称",Assets.skin)).padBottom(-80).padTop(80).row();
		popupDivision.add(new Label("装备介绍:",Assets.skin)).height(200);
		popupDivision.add(new Label("青云镇山之宝",Assets.skin)).row();
		popupDivision.add(upgradeButton).colspan(2);
		// Centres the popup in the background using both sizes as they are at this moment.
		popupDivision.setPosition((backgroud.getWidth()-popupDivision.getWidth())*0.5f, (backgroud.getHeight()-popupDivision.getHeight())*0.5f);
		popupDivision.setVisible(true);
		backgroud.addActor(popupDivision);
	}
	@Override
	public void loadData() {
		JSONObject data = new JSONObject();
		try {
			// The 5000 progress indicator is hidden again in update when type 106 or 107 arrives.
			GameManager.getIntance().showProgress(5000);
			GameManager.getIntance().send(106);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	/**
	 * 左边的内容
	 */
	private void getLeftContent() {
		// changeTitleBarItem receives clicks from this bar and parses the clicked item's name as
		// the tab number 0-3.
		final TitleBar titleBar = new TitleBar(true, 0, true);
		titleBar.setTitleBarListener(this);
		titleBar.setWidth(backgroud.getLeftpanel().getWidth()-40);
		for (int i = 0; i < 4; i++) {
			TitleBarItem item = new TitleBarItem(LoadHomeAssets.friendLeftMenu[i]);
			titleBar.addTitleBarItem(item);
		}
		
		listView = new ListView(backgroud.getLeftpanel().getWidth()-60,backgroud.getLeftpanel().getHeight()-157,4);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			@Override
			public void click(int index) {
				// The qualified this is needed because the click parameter shadows the field of
				// the same name.
				FriendUIDialog.this.index = index;
				updateUserEquip(index);
			}
		});
		listView.setSelectModel(true);
		backgroud.getLeftpanel().add(titleBar).padLeft(20).row();		
		backgroud.getLeftpanel().add(listView).padTop(20).padLeft(75);
		
	}
	
	/**
	 * 右边的内容
	 */
	private void getRightContent() {
		
		buttons = new ImageButton[4];
		Division titleBar = new Division();
		titleBar.setBackground(new TextureRegionDrawable(LoadHomeAssets.task_title_backgroud));
		titleBar.left();
		for (int i = 0; i < 2; i++) {
			buttons[i] = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.rankListRightMenu[i]));
			titleBar.add(buttons[i]).width(140);
		}
		for (int i = 2; i < 4; i++) {
			buttons[i] = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.rankListRightMenu[i]));
			titleBar.addActor(buttons[i]);
		}
		// Buttons 2 and 3 overlap at nearly the same spot; hiding 3 at start matches the
		// friend-list tab, which shows 2.
		buttons[2].setPosition(320, 6);
		buttons[3].setPosition(300, 6);
		buttons[3].setVisible(false);
		for (int i = 0; i < 4; i++) {
			buttons[i].setName(i+"");
			buttons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clicks do nothing with no selection, and return early when the selected
					// entry is the current user.
					if(index!=-1){
						int name = Integer.valueOf(event.getListenerActor().getName());//得到是哪个按钮被点击了
						FriendInfo friendInfo = (FriendInfo) friendInfos.get(index);	
						final int user_id = Integer.valueOf(friendInfo.getUser_id());
						if (user_id == Singleton.getIntance().getUserInfo().getUser_id()) {
							return;
						}
						JSONObject obj = new JSONObject();
						switch (name) {
						case 0://PK
							if(Singleton.getIntance().getHero().getRemote() == null){
								BaseGame.getIntance().getListener().showToast("请装备武器！");
								return;
							}
							if (friendInfo.getWeapon() == null) {
								BaseGame.getIntance().getListener().showToast("对手没有装备武器！");
								return;
							}
							// Picks a random map index in 0-5 and passes the friend's hero value
							// plus one as the enemy index, both to the singleton and to the fight
							// screen.
							Singleton.getIntance().setCurMapIndex(new Random().nextInt(6));
							Singleton.getIntance().setCurEnemyIndex(friendInfo.getHero()+1);
							GameManager.getIntance().push(new DataPKScreen(friendInfo.getHp(), friendInfo.getAttack(), friendInfo.getWeaponLevel(), friendInfo.getArmorLevel(), friendInfo.getHero()+1), LoadType.NODISS_LOAD, Assets.STATED_FIGHT);
							break;
						case 1://发送无线
							GameManager.getIntance().getListener().showSendMessage(user_id);
							break;	
						case 2://取消关注
							// The 108 request goes out only from the left button's listener;
							// unlike case 3, the row is not removed from the list here.
							MessageDialog messageDialog = MessageDialog.make("是","否","确认断交");
							messageDialog.show(getStage());
							messageDialog.setLeftClickListener(new OnClickListener() {
								@Override
								public void onClick(Actor actor) {
									try {
										obj.put("type", 108);
										obj.put("data", user_id);
										ClientNetService.getIntance().send(obj);
										index = -1;
										updateUserEquip(-1);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							
							break;
						case 3://删除好友
							try {
								// The row is removed from the adapter before request 109 is sent,
								// then the selection and detail panel are cleared.
								listView.getAdapter().removeItem(index);
								obj.put("type", 109);
								obj.put("data", user_id);
								ClientNetService.getIntance().send(obj);
								index = -1;
								updateUserEquip(-1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;

						default:
							break;
						}
					}
				}
			});
		}
		
		// One nine-patch with 10-pixel borders backs both the name panel and the stats panel, each
		// 440x50.
		NinePatch ninePatch = new NinePatch(PubAssets.tranBackgroud,10,10,10,10);
		Division divisionTop = new Division(ninePatch);
		playerName= new Label("玩家名称", Assets.skin);
		divisionTop.add(playerName);
		divisionTop.setSize(440, 50);
		
		Division divisionBot = new Division(ninePatch);
		playInfo = new Label("攻击力 :99999     生命值:99999",Assets.skin);
		divisionBot.add(playInfo);
		divisionBot.setSize(440, 50);
		
		Division divisionMid = new Division();
		Division grid = new Division();
		equipImage = new Image[9];
		equipName = new String[9];
		// Nine slots filled row by row; a row break after i = 2, 5 and 8 gives three rows that
		// line up with the three category labels.
		for (int i = 0; i < 9; i++) {
			Division tmpDivision = new Division(PubAssets.grid);
			equipImage[i] = new Image(LoadHomeAssets.shut);
			equipImage[i].setName(i+"");
			equipImage[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Actor actor = event.getListenerActor();
					updatePopDiv();
				}
			});
			
			tmpDivision.add(equipImage[i]);
			grid.add(tmpDivision).pad(7f);
			if(i % 3 == 2) grid.row();
			// Slot 1 stays in the layout, keeping its space, but is hidden.
			if(i == 1) tmpDivision.setVisible(false);
		}
		Division gridLabel = new Division();
		gridLabel.add(new Label("武器装备", Assets.skin)).height(100).row();
		gridLabel.add(new Label("身体装备", Assets.skin)).height(100).row();
		gridLabel.add(new Label("技能装备", Assets.skin)).height(100).row();
		divisionMid.add(gridLabel);
		divisionMid.add(grid);
		divisionMid.setSize(440, 300);
		backgroud.getRightpanel().add(titleBar).padLeft(-50).row();
		backgroud.getRightpanel().add(divisionTop,true).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionMid,true).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionBot,true).padLeft(-40).row();
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The clicked item's name must parse as an integer, or parseInt throws before the switch.
		int name = Integer.parseInt(actor.getName());
		currentPage = name;
		switch (name) {
		case 0://好友列表
			buttons[2].setVisible(true);
			buttons[3].setVisible(false);
			index = -1;
			updateUserEquip(index);
			try {
				// Tab 0 sends 106 through GameManager with no progress indicator, while tab 1
				// builds {"type":107} itself and sends it with a 5000 progress indicator.
				GameManager.getIntance().send(106);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1://关注列表
			buttons[3].setVisible(true);
			buttons[2].setVisible(false);
			index = -1;
			updateUserEquip(index);
			try {
				JSONObject data = new JSONObject();
				data.put("type", 107);
				GameManager.getIntance().showProgress(5000);
				ClientNetService.getIntance().send(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2://发送无线
			// A new message-list dialog is made on each click and kept in the field so later 117
			// data can be passed on to it.
			messageListUIDialog = new MessageListUIDialog();
			messageListUIDialog.show(this.getStage());
			System.out.println("发送无线");
			break;
		case 3://玩家搜索
			BaseGame.getIntance().getListener().showSearch();
			break;

		default:
			break;
		}
	}

	@Override
	public void update(int type, JSONObject data) {
		switch (type) {
		case 106:
			GameManager.getIntance().hiddenProgress();
			if(currentPage != 0) return;
			try {
				// The raw 106 JSON is also stored in the session under the key 106.
				GameManager.getIntance().getSession().setAttribute(type, data);
				JSONArray friendInfoArray = data.getJSONArray("data");
				// Each element of the "data" array becomes a FriendInfo through
				// Tools.getObjectByList.
				friendInfos = (List) Tools.getObjectByList(friendInfoArray, FriendInfo.class);
				FriendInfoAdapter friendInfoAdapter = new FriendInfoAdapter();
				friendInfoAdapter.setItems(friendInfos);
				listView.setAdapter(friendInfoAdapter);
				// Blanks the detail panel for the new list; the index field itself is left as it
				// was.
				updateUserEquip(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 107:
			GameManager.getIntance().hiddenProgress();
			if(currentPage != 1) return;
			try {
				JSONArray friendInfoArray = data.getJSONArray("data");
				friendInfos = (List) Tools.getObjectByList(friendInfoArray, FriendInfo.class);
				FriendInfoAdapter friendInfoAdapter = new FriendInfoAdapter();
				friendInfoAdapter.setItems(friendInfos);
				listView.setAdapter(friendInfoAdapter);
				updateUserEquip(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 117://得到发送的无线列表
			// 117 data is dropped until the message-list dialog has been opened at least once.
			if(messageListUIDialog != null)
				messageListUIDialog.update(type, data);
			break;
		case 204:
			try {
				// Search results come under "lists" rather than "data" and are not gated by
				// currentPage.
				JSONArray searchInfo = data.getJSONArray("lists");
				friendInfos = (List) Tools.getObjectByList(searchInfo, FriendInfo.class);
				if(friendInfos.size() == 0)
					BaseGame.getIntance().getListener().showToast("您搜索的用户不存在或者不在线!");
				// the list view must always show the list that friendInfos now holds
				FriendInfoAdapter friendInfoAdapter = new FriendInfoAdapter();
				friendInfoAdapter.setItems(friendInfos);
				listView.setAdapter(friendInfoAdapter);
				updateUserEquip(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Always clears all nine images and both labels first, so -1 leaves an empty panel. For a real
	 * index, each equipment string is placed in the slot given by the ordinal of its position from
	 * Tools.getEquipPosition, and its image is the atlas region named by the first three
	 * characters lowercased; for example "Swd01" looks up "swd". Strings shorter than three
	 * characters make substring throw.
	 */
	public void updateUserEquip(int index) {
		for (int i = 0; i < 9; i++) {
			equipImage[i].setDrawable(null);
		}
		playerName.setText(null);
		playInfo.setText(null);
		if(index == -1) return;
		FriendInfo friendInfo = (FriendInfo) friendInfos.get(index);
		friendInfo.init();
		// Recreated on each call so names from the previously shown friend do not linger in slots
		// the new friend leaves empty.
		equipName = new String[9];
		playerName.setText(friendInfo.getUser_nickname());
		playInfo.setText("攻击力 :"+friendInfo.getAttack()+"     生命值:"+friendInfo.getHp());
		for (int i = 0; i < friendInfo.getData().size(); i++) {
			String equip = (String) friendInfo.getData().get(i);
			int position = Tools.getEquipPosition(equip).ordinal();
			equipName[position] = equip;
			equipImage[position].setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(equip.substring(0,3).toLowerCase())));
		}
	}

}
