/*
 * Builds the home screen's menu bar: a table row of image buttons, plus a player panel on the
 * right showing nickname, two coin balances, energy and level. Every button gets its position in
 * the buttons list as its actor name, and the shared click listener parses that name back to pick
 * which dialog to open or which screen to switch to. The constructor sends request 112 once.
 * update(Type, data) takes a request number and its JSON reply. It first forwards the reply to the
 * dialog held in baseUIDialog. It then handles 110, 112 and 131 by writing into the Singleton's
 * UserInfo and hero, and into the labels here and in ShopDetail.
 */
package org.evdevel.zombies.actor;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.dialog.BagUIDialog;
import org.evdevel.zombies.dialog.BaseUIDialog;
import org.evdevel.zombies.dialog.GiftUIDialog;
import org.evdevel.zombies.dialog.HelpUIDialog;
import org.evdevel.zombies.dialog.MenuUIDialog;
import org.evdevel.zombies.dialog.NoticeUIDialog;
import org.evdevel.zombies.dialog.ShopUIScreen;
import org.evdevel.zombies.dialog.TaskUIDialog;
import org.evdevel.zombies.dialog.WeaponShopUIDialog;
import org.evdevel.zombies.drawable.TalkPanel;
import org.evdevel.zombies.entity.UserInfo;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;
import org.evdevel.zombies.vo.Grenades;
import org.evdevel.zombies.vo.Mines;
import org.evdevel.zombies.vo.Timing;

/**
 * 带用户信息
 * 
 */
public class MenuBar extends Division {
	/**
	 * List position is the contract with the click switch: the constructor names each button by
	 * its index, so the order of adding decides which case a button triggers.
	 */
	private List<ImageButton> buttons = new ArrayList<ImageButton>();

	private Label userName, msb, hb, nengyuan,levelLabel;

	public Label getMsb() {
		return msb;
	}

	public Label getHb() {
		return hb;
	}

	public Label getNengyuan() {
		return nengyuan;
	}

	public MenuBar() {
		super(LoadHomeAssets.home_atlas.findRegion("11"));// 菜单栏背景
		center();

		// Stops two rows short of bar's length, so with, say, 6 rows only rows 0 to 3 become table
		// buttons; each row supplies normal and pressed images.
		for (int i = 0; i < LoadHomeAssets.bar.length - 2; i++) {// 菜单栏按钮
			ImageButton button = new ImageButton(
					new TextureRegionDrawable(LoadHomeAssets.bar[i][0]),
					new TextureRegionDrawable(LoadHomeAssets.bar[i][1]));// 按下效果
			add(button).padRight(30).padTop(12);
			buttons.add(button);
		}
		Division playerInfoBackgroud = new Division(
				LoadHomeAssets.home_atlas.findRegion("10"));
		// Uses the bar's width from its background region, so the info panel sits flush against
		// the right edge at the bottom.
		playerInfoBackgroud.setPosition(getWidth() - playerInfoBackgroud.getWidth(), 0);
		addActor(playerInfoBackgroud);
		ImageButton gift = new ImageButton(
				new TextureRegionDrawable(LoadHomeAssets.bar[4][0]));
		// Starts hidden and is appended after the loop, so its name is the next index (4 when bar
		// has 6 rows).
		gift.setVisible(false);
		buttons.add(gift);
		// Names are assigned only after every button is in the list, so each name equals its list
		// index.
		for (int i = 0; i < buttons.size(); i++) {
			ImageButton imageButton = buttons.get(i);
			imageButton.setName(String.valueOf(i));
			imageButton.addListener(listener);
		}

		Group playerInfo = new Group();

		userName = new Label("", Assets.skin);

		Image img_mcoin = new Image(LoadHomeAssets.home_atlas.findRegion("mcoin"));
		Image img_hcoin = new Image(LoadHomeAssets.home_atlas.findRegion("hcoin"));
		Image img_hp = new Image(LoadHomeAssets.home_atlas.findRegion("energy"));

		msb = new Label("", Assets.skin);
		hb = new Label("", Assets.skin);
		nengyuan = new Label("", Assets.skin);
		userName.setFontScale(1.1f);
		msb.setFontScale(1.1f);
		hb.setFontScale(1.1f);
		nengyuan.setFontScale(1.1f);
		// Offsets are relative to the playerInfo group, which is placed at (244, 90) inside the
		// panel background; negative values sit left of or below that origin.
		userName.setPosition(-50, 70);

		img_mcoin.setPosition(-70, 10);
		msb.setPosition(-10, 25);

		img_hcoin.setPosition(-70, -40);
		hb.setPosition(-10, -25);

		img_hp.setPosition(-60, -90);
		nengyuan.setPosition(-10, -70);

		playerInfo.addActor(userName);
		playerInfo.addActor(img_mcoin);
		playerInfo.addActor(msb);

		playerInfo.addActor(img_hcoin);
		playerInfo.addActor(hb);

		playerInfo.addActor(img_hp);
		playerInfo.addActor(nengyuan);
		// Initial text stays until a 112 reply rewrites it.
		levelLabel = new Label("等级:25", Assets.skin);
		levelLabel.setFontScale(0.8f);
		levelLabel.setPosition(38, 72);
		
		gift.setPosition(34,58);

		playerInfoBackgroud.addActor(levelLabel);
		
		playerInfo.setPosition(244, 90);
		playerInfoBackgroud.addActor(playerInfo);
		// The reply to request 112 is handled by the case 112 branch of update, which fills the
		// labels that are still empty at this point.
		try {
			Singleton.getIntance().getUserInfo().getUser_id();
			BaseGame.getIntance().send(112);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 切换菜单
	 */
	ClickListener listener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Names are only ever set to numeric strings in the constructor, so the parse holds;
			// an index without a case does nothing.
			int name = Integer.parseInt(event.getListenerActor().getName());
			System.out.println(name);
			switch (name) {
			case 0:
				// Bag, gift and notice dialogs are kept in baseUIDialog, so later update calls
				// reach them. Task and menu dialogs are locals and receive no updates.
				baseUIDialog = new BagUIDialog();
				baseUIDialog.show(getStage());
				break;
			case 1:
				BaseUIDialog dialog = new TaskUIDialog();
				dialog.show(getStage());
				break;
			case 2:
				// Switches to the shop screen instead of opening a dialog.
				GameManager.getIntance().change(new ShopUIScreen(),
						LoadType.NODISS_NOLOAD, 3);
				break;
			case 3:
				BaseDialog menuUiDialog = new MenuUIDialog();
				menuUiDialog.show(getStage());
				break;
			case 4:
				baseUIDialog = new GiftUIDialog();
				baseUIDialog.show(getStage());
				break;
			case 5:
				baseUIDialog = new NoticeUIDialog();
				baseUIDialog.show(getStage());
				break;
			}
			super.clicked(event, x, y);
		}
	};

	/**
	 * Holds the last bag, gift or notice dialog opened; update forwards every reply to it before
	 * its own switch.
	 */
	BaseUIDialog baseUIDialog;

	/**
	 * 响应服务器请求 静态信息变化的操作
	 * 
	 * @param Type
	 *            请求号
	 * @param data
	 *            返回的数据
	 */
	public void update(int Type, JSONObject data) {

		// Runs for every request number, including ones this switch ignores.
		if (baseUIDialog != null) {
			baseUIDialog.update(Type, data);
		}
		switch (Type) {
		/** 玩家信息 */
		case 110:
			try {
				// Only code 0 is processed; the stored UserInfo is replaced by a new object mapped
				// from the reply's data.
				if (data.getInt("code") == 0) {
					JSONObject jsonObject = data.getJSONObject("data");
					UserInfo userInfo = (UserInfo) Tools.getObjectByMap(
							jsonObject, UserInfo.class);
					Singleton.getIntance().setUserInfo(userInfo);
					
					// Three outcomes: with isHurl, equipment is applied and both shop balances
					// refreshed; with isMall true, both balances are refreshed; otherwise only the
					// mcoin label is. A reply lacking both keys throws on getBoolean and goes to
					// the catch, skipping hiddenProgress.
					if (data.has("isHurl")) {// 使用道具
						JSONArray jsonArray = data.getJSONArray("isHurl");
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							// A null from make matches no instanceof test and is skipped. Later
							// entries of the same kind replace earlier ones in the hero's slot.
							Equipment eq = Equipment.make(object.getString(
									"equip").toLowerCase());
							if (eq instanceof Timing) {
								Timing timing = (Timing) eq;
								Singleton.getIntance().getHero()
										.setTiming(timing);
							}
							if (eq instanceof Grenades) {
								Grenades grenades = (Grenades) eq;
								Singleton.getIntance().getHero()
										.setGrenades(grenades);
							}
							if (eq instanceof Mines) {
								Mines mines = (Mines) eq;
								Singleton.getIntance().getHero().setMines(mines);
							}
						}
						WeaponShopUIDialog.updateSkill();
						JSONObject object = data.getJSONObject("data");
						object.getInt("user_hcoin");
						// The shown value comes from the UserInfo stored at the top of this case.
						ShopDetail
								.getUserHCoin()
								.setText(
										"H币:"
												+ Singleton.getIntance()
														.getUserInfo()
														.getUser_hcoin());

						object.getInt("user_mcoin");
						ShopDetail
								.getUserMCoin()
								.setText(
										"末世币:"
												+ Singleton.getIntance()
														.getUserInfo()
														.getUser_mcoin());

					} else if (data.getBoolean("isMall")) {// 装备购买成功
						JSONObject object = data.getJSONObject("data");
						object.getInt("user_mcoin");
						ShopDetail
								.getUserMCoin()
								.setText(
										"末世币:"
												+ Singleton.getIntance()
														.getUserInfo()
														.getUser_mcoin());

						object.getInt("user_hcoin");

						ShopDetail
								.getUserHCoin()
								.setText(
										"H币:"
												+ Singleton.getIntance()
														.getUserInfo()
														.getUser_hcoin());
					} else if (!data.getBoolean("isMall")) {// 药品购买
						JSONObject object = data.getJSONObject("data");
						object.getInt("user_mcoin");
						ShopDetail
								.getUserMCoin()
								.setText(
										"末世币:"
												+ Singleton.getIntance()
														.getUserInfo()
														.getUser_mcoin());
					}
					// Reached only for code 0 with no exception along the way.
					BaseGame.getIntance().hiddenProgress();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		/** 获取用户信息请求 */
		case 112:
			try {
				// Unlike 110, this updates fields of the existing UserInfo rather than replacing
				// it, so a UserInfo must already be stored.
				if (data.getInt("code") == 0) {
					JSONObject info = data.getJSONObject("data");
					userName.setText(info.getString("user_nickname"));

					msb.setText("" + info.getInt("user_mcoin"));

					hb.setText("" + info.getInt("user_hcoin"));
					int user_level = info.getInt("user_level");
					Singleton.getIntance().getUserInfo().setUser_level(user_level);
					System.out.println("user_level" + user_level);
					// Pads one-digit levels: 7 shows as "07", 12 as "12".
					levelLabel.setText("等级:"+(user_level>=10?user_level:("0"+user_level)));
					Singleton.getIntance().getUserInfo()
							.setUser_mcoin(info.getInt("user_mcoin"));
					Singleton.getIntance().getUserInfo()
							.setUser_hcoin(info.getInt("user_hcoin"));
					Singleton.getIntance().getUserInfo()
							.setUser_energy(info.getInt("user_energy"));
					Singleton.getIntance().getUserInfo()
							.setUser_max_task(info.getInt("user_max_task"));
					System.out.println( );
					nengyuan.setText(""
							+ Singleton.getIntance().getUserInfo()
									.getUser_energy());
					// A value of 0 shows a yes/no prompt: yes opens the help dialog in its true
					// mode; no shows a talk panel after a short delay.
					if(info.getInt("user_isteach")==0){//表示没有教学过
						MessageDialog dialog = MessageDialog.make("是", "否", "是否进入教学！");
						dialog.setLeftClickListener(new OnClickListener() {
							
							@Override
							public void onClick(Actor actor) {								
								BaseDialog helpUIDialog = new HelpUIDialog(true);
								helpUIDialog.show(getStage());
							}
						});
						dialog.setRightClickListener(new OnClickListener() {
							
							@Override
							public void onClick(final Actor actor) {
								// This sleeps on a separate thread and then hands the TalkPanel to
								// the render thread, which adds it unless the bar has left the stage.
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Gdx.app.postRunnable(new Runnable() {

											@Override
											public void run() {
												if (getStage() == null)
													return;
												// Final so the callback can reach it; finishing the
												// talk hides the panel but leaves it on the stage.
												final TalkPanel talkPanel = new TalkPanel();
												talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {

													@Override
													public void talkFinish() {

														talkPanel.setVisible(false);
													}
												});
												getStage().addActor(talkPanel);
												// Shows only the first entry of Tools.talkContent.
												talkPanel.say(
														1,
														1,
														new String[] { Tools.talkContent[0] });
											}
										});
									}
								}) .start();
							}
						});
						// This reply arrives on the network thread, so the prompt is shown from the
						// render thread.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								dialog.show(getStage());
							}
						});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// No code check here: every entry in the data array is applied, then the progress
		// indicator is hidden; a JSON error stops the loop and skips the hide.
		case 131:
			try {
				JSONArray jsonArray = data.getJSONArray("data");
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Equipment eq = Equipment.make(object.getString("equip")
							.toLowerCase());
					if (eq instanceof Timing) {
						Timing timing = (Timing) eq;
						Singleton.getIntance().getHero().setTiming(timing);
					}
					if (eq instanceof Grenades) {
						Grenades grenades = (Grenades) eq;
						Singleton.getIntance().getHero().setGrenades(grenades);
					}
					if (eq instanceof Mines) {
						Mines mines = (Mines) eq;
						Singleton.getIntance().getHero().setMines(mines);
					}
				}
				BaseGame.getIntance().hiddenProgress();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		}
	}

	public Label getUserName() {
		return userName;
	}

	public Label getLevelLabel() {
		return levelLabel;
	}

	/**
	 * Only replaces the field; the label already in the panel stays there, and later 112 replies
	 * write to the new label.
	 */
	public void setLevelLabel(Label levelLabel) {
		this.levelLabel = levelLabel;
	}
	
}
