/*
 * Runs the start menu, made of three parts stacked on the game stage: a first-level carousel of
 * main buttons, a four-entry second-level list of login choices, and a full-screen hero picker.
 * Visibility decides which part shows. One shared click listener tells the clicked actor apart by
 * its name and sends login, guest or hero requests through BaseGame or ClientNetService. Replies
 * come back to onReceived, which stores the user, saves the credentials and, after a login, moves
 * to the shop or home screen. A guest reply turns into a registration, whose success opens the
 * hero picker. The slide-in and sway animations are started by showMenuDiv1 and showMenuDiv2.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.VerticalGroup;
import org.evdevel.zombies.actor.HorizontalGroup;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadMenuAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.dialog.AboutDialog;
import org.evdevel.zombies.dialog.ShopUIScreen;
import org.evdevel.zombies.dialog.menuHelpDialog;
import org.evdevel.zombies.dialog.menuSettingDialog;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.entity.UserInfo;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.interfaces.ResultListener;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

public class MenuScreen extends GameScreen {
	private AtlasRegion atlasRegion;

	private TextureRegion lastRegion; 	// 递增按钮图片
	private TextureRegion nextRegion;	// 递减按钮图片（翻转）

	/**
	 * Position in menuButtonAtlas of the button shown in the first-level menu. The arrows wrap it
	 * around both ends, and the main button's click branches on it.
	 */
	private int index;

	/**
	 * Set in drawLevel1Menu. refresh and the wrap bounds read it, so the arrows work only after
	 * that method has run.
	 */
	private AtlasRegion[] menuButtonAtlas;
	private Image menuButton1; 		// 主菜单按钮
	private Image next; 		// 索引递减按钮
	private Image last; 		// 索引递增按钮

	private Division menuDiv1; 		// 游戏主界面菜单
	private Division menuDiv2; 		// 游戏子界面菜单
	private List<Division> divs; 	// 第二界面的多选列表

	private TextButton button; 		// 返回按钮

	private Division heroSelectDiv; // 英雄选择界面

	/**
	 * Shared by the carousel arrows, the main button, the four second-level entries and the four
	 * hero cards. The actor's name picks the branch, and any name other than the three words is
	 * parsed as a number.
	 */
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			System.out.println(this + "ddd");
			// Case numbers follow the carousel order. Case 0 logs in with the saved credentials
			// or, when none are stored, asks for a guest account (205), whose reply is handled in
			// onReceived.
			if (event.getListenerActor().getName() == "button") { // 按钮
				switch (index) {
				case 0: // 游戏开始按钮
					// getInfo is read as a two-item string array, name then password, or null when
					// nothing is saved.
					Object obj = BaseGame.getIntance().getListener().getInfo();
					if (obj == null) {
						try {
							// The indicator shown here is hidden again in onReceived when a reply
							// arrives.
							BaseGame.getIntance().showProgress(5000L);
							BaseGame.getIntance()
									.send(205);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						String[] str = (String[]) obj;
						String name = str[0];
						String password = str[1];
						try {
							BaseGame.getIntance().showProgress(5000L);
							BaseGame.getIntance().send(102,
									new String[] { "user_loginname","user_password" },
									new Object[] { name,password });
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					System.out.println("游戏帮助");
					menuHelpDialog menuHelpDialog = new menuHelpDialog();
					menuHelpDialog.show(gameStage);
					break;
				case 2:
					System.out.println("游戏关于");
					AboutDialog aboutDialog = new AboutDialog();
					aboutDialog.show(gameStage);
					break;
				case 3:
					System.out.println("游戏设置");
					menuSettingDialog menuSettingDialog = new menuSettingDialog();
					menuSettingDialog.show(gameStage);
					break;
				case 4:
					BaseGame.getIntance().getListener().exit();
					break;
				default:
					break;
				}
			
			} else if (event.getListenerActor().getName() == "next") { // 索引递增
				// With a five-image atlas, index 4 steps to 5, which is past the end and wraps to
				// 0.
				index++;
				if (index > menuButtonAtlas.length - 1)
					index = 0;
				refresh();
				System.out.println("next:index"+index);
			} else if (event.getListenerActor().getName() == "last") { // 索引递减
				// Stepping back from 0 wraps to the last button.
				index--;
				if (index < 0)
					index = menuButtonAtlas.length - 1;
				refresh();
			} else { // 多选列表
				// This local index hides the carousel field. Names 0 to 3 are the second-level
				// entries and 4 to 7 the hero cards.
				int index = Integer.parseInt(event.getListenerActor().getName());
				JSONObject obj;
				switch (index) {
				case 0: // 已保存账号登录
					Object tmpobj = BaseGame.getIntance().getListener().getInfo();
					if (tmpobj == null)
						BaseGame.getIntance()
								.getListener()
								.showToast("未获得您的用户名密码，请选择切换账号登陆!");
					else {
						String[] str = (String[]) tmpobj;
						String name = str[0];
						String password = str[1];
						try {
							BaseGame.getIntance().showProgress(5000L);
							BaseGame.getIntance().send(102,
									new String[] { "user_loginname","user_password" },
									new Object[] { name,password });
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1: // 游客
					try {
						BaseGame.getIntance().showProgress(5000L);
						BaseGame.getIntance().send(
								205);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2: // 登录
					BaseGame.getIntance().getListener().showLogin();
					break;
				case 3: // 注册
					BaseGame.getIntance().getListener().showRegister();
					break;
				case 4:
				case 5:
				case 6:
				// Hero cards are named 4 to 7, so subtracting 4 gives hero 0 to 3: the card named
				// 6 sends hero 2 in a type-118 message.
				case 7: { // 英雄选择
					obj = new JSONObject();
					try {
						obj.put("type", 118);
						obj.put("hero", index - 4);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Sent straight through ClientNetService with a hand-built object, and no
					// progress indicator is shown.
					ClientNetService.getIntance().send(obj);
				}
					break;

				default:
					break;
				}
			}
		}
	};

	@Override
	public void create() {
		// divs must exist before drawLevel2Menu fills it. drawLevel1Menu must run before
		// drawLevel2Menu, which reuses the arrow regions it creates.
		super.create();
		divs = new ArrayList<Division>();
		index = 0;
		Image backgroud_title = new Image(LoadMenuAssets.backgroud_title);
		// Pins the title image to the top-right corner, 20 units in from the right edge and 10
		// down from the top.
		backgroud_title.setPosition(backStage.getWidth()
				- backgroud_title.getWidth() - 20, backStage.getHeight()
				- backgroud_title.getHeight() - 10);
		gameStage.addActor(backgroud_title);
		menuDiv1 = drawLevel1Menu();
		menuDiv1.setVisible(true);
		gameStage.addActor(menuDiv1);

		menuDiv2 = drawLevel2Menu();
		menuDiv2.setVisible(false);
		// The second level waits hidden at (40, 230) until it is made visible.
		menuDiv2.setPosition(40, 230);
		gameStage.addActor(menuDiv2);

		button = TextButton.make("返回", PubAssets.click_button);
		// Back button shared by the second level and the hero picker. From the picker it steps
		// back to the second-level list; otherwise it hides itself and the list and replays the
		// first-level slide-in. heroSelectDiv is read only on a click, after create has assigned
		// it.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				if (heroSelectDiv.isVisible()) {
					heroSelectDiv.setVisible(false);
					menuDiv2.setVisible(true);
				} else {
					button.setVisible(false);
					menuDiv2.setVisible(false);
					menuDiv1.setVisible(true);
					showMenuDiv1();
				}
			}
		});
		button.setVisible(false);
		gameStage.addActor(button);

		heroSelectDiv = drawHeroSelect();
		heroSelectDiv.setVisible(false);
		gameStage.addActor(heroSelectDiv);
		// Starts the first menu's entrance once every part is on the stage.
		showMenuDiv1();
	}

	// 第一级菜单滑入并循环摆动
	public void showMenuDiv1() {
		// Stops the endless sway of the second-level entries so they do not keep animating while
		// hidden, and any earlier slide and sway of this menu, so that they do not pile up.
		for (int i = 0; i < divs.size(); i++) {
			Division div = divs.get(i);
			div.clearActions();
		}
		menuDiv1.clearActions();
		// Starts one full width to the left of the stage, fully off screen, at height 90.
		menuDiv1.setPosition(-menuDiv1.getWidth(), 90);
		// The sway is built when this runnable runs, after the slide ends, so getX reads the
		// resting position. The menu then rocks between 10 units right and 10 units left of it,
		// two seconds each way.
		RunnableAction action = Actions.run(new Runnable() {
			public void run() {
				menuDiv1.addAction(Actions.forever(Actions.sequence(
						Actions.moveTo(menuDiv1.getX() + 10, menuDiv1.getY(),
								2),
						Actions.moveTo(menuDiv1.getX() - 10, menuDiv1.getY(),
								2))));
			}
		});
		// Slides in over half a second to 50 units left of centre: with a 1280-wide stage and a
		// 400-wide menu that is (1280 - 400) / 2 - 50 = 390.
		menuDiv1.addAction(Actions.sequence(Actions.moveTo((gameStage.getWidth() - menuDiv1.getWidth()) / 2-50, 90,0.5f, Interpolation.sineIn),action));
	}

	public void showMenuDiv2() {
		// Only the first-level menu's actions are cleared here; the entries' earlier actions are
		// cleared in showMenuDiv1.
		menuDiv1.clearActions();
		// The back button is reset to the left edge on each call, so every call replays the same
		// move to 20 units from the right edge and 5 units higher.
		button.setPosition(0, 10);
		button.addAction(Actions.sequence(Actions.moveTo(gameStage.getWidth()
				- button.getWidth() - 20, button.getY() + 5, 0.5f,
				Interpolation.sineIn)));
		for (int i = 0; i < divs.size(); i++) {
			final Division div = divs.get(i);
			// Entry i starts one width off the left edge and stacks 75 units lower per entry:
			// entry 2 sits 150 units below entry 0.
			div.setPosition(-div.getWidth(), div.getHeight() - i * 75);
			RunnableAction action = Actions.run(new Runnable() {
				@Override
				public void run() {
					// Even-named entries swing right first and odd ones left first, so
					// neighbouring rows rock in opposite directions. As in showMenuDiv1, positions
					// are read after the slide.
					if (Integer.parseInt(div.getName()) % 2 == 0) {
						div.addAction(Actions.forever(Actions.sequence(
								Actions.moveTo(div.getX() + 10, div.getY(), 2),
								Actions.moveTo(div.getX() - 10, div.getY(), 2))));
					} else {
						div.addAction(Actions.forever(Actions.sequence(
								Actions.moveTo(div.getX() - 10, div.getY(), 2),
								Actions.moveTo(div.getX() + 10, div.getY(), 2))));
					}
				}
			});
			// Each entry comes to rest half a width further right than the one above, forming a
			// staircase; entry 3 ends 1.5 widths in.
			div.addAction(Actions.sequence(Actions.moveTo(i * div.getWidth()
					/ 2, div.getY(), 0.5f, Interpolation.sineIn), action));
		}
	}

	// 绘制第一级菜单
	private Division drawLevel1Menu() {
		// The background holds three children: the left arrow, the current main button and the
		// right arrow, each routed to the shared listener by name.
		Division menuBackGround = new Division(LoadMenuAssets.menuBackGround);

		// Both arrows come from one image, with nextRegion mirrored horizontally. The Image kept
		// in last carries the name next and steps forward; the one kept in next carries last and
		// steps back.
		lastRegion = new TextureRegion(LoadMenuAssets.menuNext);
		last = new Image(lastRegion);
		last.setName("next");
		last.addListener(clickListener);

		nextRegion = new TextureRegion(LoadMenuAssets.menuNext);
		nextRegion.flip(true, false);
		next = new Image(nextRegion);
		next.setName("last");
		next.addListener(clickListener);

		menuButtonAtlas = LoadMenuAssets.menuButton;

		// Shows the button for the current index, which is 0 on a fresh create.
		atlasRegion = menuButtonAtlas[index];
		menuButton1 = new Image(atlasRegion);
		menuButton1.setName("button");
		menuButton1.addListener(clickListener);

		menuBackGround.add(next);
		menuBackGround.add(menuButton1);
		menuBackGround.add(last);
		return menuBackGround;
	}

	// 绘制第二级菜单
	private Division drawLevel2Menu() {
		// Builds four stacked entries, each a background holding an arrow pair around the i-th
		// second-level button image.
		Division div = new Division();
		AtlasRegion[] menuButton2Atlas = LoadMenuAssets.menuButton2;
		for (int i = 0; i < 4; i++) {
			Division menuBackGround = new Division(LoadMenuAssets.menuBackGround);
			// The name is the entry number the click listener parses. The listener sits on the
			// whole entry, so the arrows inside only decorate.
			menuBackGround.setName(String.valueOf(i));
			menuBackGround.addListener(clickListener);

			Image button = new Image(menuButton2Atlas[i]);

			// New Image actors over the regions made in drawLevel1Menu, which must already have
			// run. A scene2d actor has one parent, so each entry needs its own.
			Image next = new Image(nextRegion);
			Image last = new Image(lastRegion);

			menuBackGround.add(next);
			menuBackGround.add(button);
			menuBackGround.add(last);
			menuBackGround.pack();
			menuBackGround.row();

			div.addActor(menuBackGround);
			div.pack();
			// divs keeps the entries in order so the animation methods and dispose can reach them
			// by position.
			divs.add(menuBackGround);
		}
		return div;
	}

	// 绘制英雄选择界面
	private Division drawHeroSelect() {
		// Stage-sized panel with a title image above a row of four hero cards, plus its own back
		// button.
		NinePatch ninePatch = new NinePatch(LoadMenuAssets.menuBackground2, 10,
				10, 10, 10);
		final Division div = new Division(ninePatch);
		div.setSize(getGameStage().getWidth(), getGameStage().getHeight());

		HorizontalGroup hGroup = new HorizontalGroup();
		hGroup.setGravity(Align.center);
		hGroup.setMargin(20);
		VerticalGroup vGroup = new VerticalGroup();
		vGroup.setGravity(Align.center);
		Image image = new Image(LoadMenuAssets.selectHero);
		vGroup.addActor(image);
		NinePatch background = new NinePatch(LoadMenuAssets.heroBackGround,
				20, 10, 50, 20);
		for (int i = 0; i < 4; i++) {
			Division hero = new Division(background);
			// Names 4 to 7 keep the cards apart from the second-level entries 0 to 3 in the shared
			// listener.
			hero.setName(String.valueOf(i + 4));
			hero.addListener(clickListener);
			Image heroImage = new Image(LoadMenuAssets.heroImage[i]);
			Image heroName = new Image(LoadMenuAssets.heroName[i]);
			hero.add(heroImage);
			hero.addActor(heroName);
			hGroup.addActor(hero);
		}

		vGroup.addActor(hGroup);
		div.add(vGroup);
		div.row();

		TextButton back = TextButton.make("返回", PubAssets.click_button);
		back.setPosition(800, back.getY() + 20);
		div.addActor(back);
		// Unlike the screen's own back button, this one goes straight to the first-level menu.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				div.setVisible(false);
				menuDiv2.setVisible(false);
				button.setVisible(false);
				menuDiv1.setVisible(true);
				showMenuDiv1();
			}
		});
		return div;
	}

	// 刷新主菜单按钮图片
	private void refresh() {
		// Only the drawable changes, so the main button keeps its place, listener and name.
		menuButton1.setDrawable(new TextureRegionDrawable(menuButtonAtlas[index]));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Ends the endless sway actions on the second-level entries.
		for (int i = 0; i < divs.size(); i++) {
			Division div = divs.get(i);
			div.clearActions();
		}
	}

	@Override
	protected Image setBackgroud() {
		return new Image(LoadMenuAssets.backgroud);
	}
	
	@Override
	public void onReceived(int type, JSONObject data) {
		// BaseGame's indicator is hidden at once, and the listener's after the switch, even when a
		// JSON field is missing and the exception is caught.
		try {
			BaseGame.getIntance().hiddenProgress();
			switch (type) {
			case 102:
			case 105: { // 登陆或注册结果
				// Code 0 means success for both login (102) and registration (105); any other code
				// shows the reply's info text.
				if (data.getInt("code") == 0) {

					// Asks for the remaining-times value, which comes back as type 122.
					BaseGame.getIntance().send(122);
					// Json 转 UserInfo
					JSONObject jsonObject = data.getJSONObject("data");
					// Copies the reply's data object into a UserInfo held by the Singleton, which
					// HomeScreen and SectionScreen read later.
					UserInfo userInfo = (UserInfo) Tools.getObjectByMap(
							jsonObject, UserInfo.class);
					System.out.println("userInfo" + jsonObject.toString());
					Singleton.getIntance().setUserInfo(userInfo);
					// 回调
					BaseGame.getIntance()
							.getListener()
							.setInfo(data.getString("user_loginname"),
									data.getString("user_password"));
					// Every registered result listener is told of the success before the screen
					// moves on; a copy is walked, as a dialog removes itself when told.
					for (ResultListener l : new ArrayList<ResultListener>(BaseGame.getIntance().resultListeners)) {
						l.result(true);
					}
					// A new registration goes to the hero picker, where picking a hero sends type
					// 118. A login asks for its hero with type 119 instead.
					if (type == 105) {
						menuDiv2.setVisible(false);
						heroSelectDiv.setVisible(true);
					} else if (type == 102) { // 玩家登陆
						JSONObject obj = new JSONObject();
						try {
							obj.put("type", 119);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ClientNetService.getIntance().send(obj);
					}
				} else {
					BaseGame.getIntance().getListener()
							.showToast(data.getString("info"));
				}
			}
				break;

			case 119: {
				// The target screen is chosen by a flag kept in the Singleton. Either way the
				// screen change is requested before the hero is stored.
				if (Singleton.getIntance().isMenuToShop()) {
					GameManager.getIntance().change(new ShopUIScreen(),
							LoadType.DISS_LOAD, Assets.STATED_HOME);
				} else {
					GameManager.getIntance().change(new HomeScreen(),
							LoadType.DISS_LOAD, Assets.STATED_HOME);
				}
				// 设置英雄
				Hero hero = new Hero(data);
				Singleton.getIntance().setHero(hero);
			}
				break;
			case 205: { // 游客登陆成功
				String user_loginname = data.getString("user_loginname");
				// A guest reply is followed by a registration (105). The returned login name
				// serves as both nickname and login name; the password is a random one of the
				// guest's own, which the 105 reply hands to setInfo to be saved.
				BaseGame.getIntance().send(105,
						new String[] { "user_nickname","user_loginname","user_password" },
						new Object[] { user_loginname, user_loginname, UUID.randomUUID().toString() });
			}
				break;
			case 122:
				// Stores the count requested by the 122 message sent after a successful login.
				int remain_times = data.getInt("remain_times");
				Singleton.getIntance().setRemain_times(remain_times);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BaseGame.getIntance().getListener().hiddenProgress();
	}
}
