package org.evdevel.shqsHHMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.widget.EditText;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseGame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import MM.IAPListener;

import org.android.zombies.dialog.AndroidLoadingDialog;
import org.android.zombies.dialog.ChatRoomAdapter;
import org.android.zombies.dialog.ChatRoomDialog;
import org.android.zombies.dialog.LoginDialog;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.ChatRoom;
import org.evdevel.zombies.interfaces.ResultListener;
import org.evdevel.zombies.screen.MenuScreen;
import org.evdevel.zombies.server.ServerClient;
import org.evdevel.zombies.utils.Singleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of MainActivity's BridgeListener, called as the game calls them. The server session is
 * opened only by BaseGame.create(), on the GL thread Robolectric has not; without it BaseGame.send
 * drops the request with its own "request failed" toast, so where a form's good input reaches send
 * the test ends at that toast: it shows the request left the dialog (the reconnect send starts dies
 * on the missing ClientNetService; its trace in the output is expected). The server's side of each
 * request is tested with the server. exit() is not tested: its libgdx MessageDialog needs the skin
 * and textures create() loads and the stage of a screen create() makes.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * The toast BaseGame.send shows without a session. Seeing it proves the form's input passed
	 * its checks and was sent.
	 */
	private static final String REQUEST_FAILED = "请求失败请重新请求！";

	@Test
	public void loginFormSendsTheLoginAndOnTheServersYesClosesSavesItAndAsksForTheHero() throws Exception {
		ServerClient server = new ServerClient();
		server.register("zhang");
		// The user is registered first so that this is the server's yes. It is fed to the menu
		// screen below.
		JSONObject yes = server.ask(102, "user_loginname", "zhang", "user_password", "pw");
		BaseGame game = BaseGame.getIntance();
		game.resultListeners = new ArrayList<ResultListener>(); // as create() makes it
		// No name or password is saved before the login.
		assertNull(game.getListener().getInfo());

		game.getListener().showLogin();
		ShadowLooper.idleMainLooper();
		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		type(login, R.id.log1, "zhang");
		type(login, R.id.log2, "pw");
		login.findViewById(R.id.log3).findViewById(R.id.b1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(REQUEST_FAILED, ShadowToast.getTextOfLatestToast());

		// the server's yes, as BaseGame's message listener hands it to the menu screen
		new MenuScreen().onReceived(102, yes);
		ShadowLooper.idleMainLooper();
		// The yes closes the form, empties the listener list, saves name and password as the
		// bridge info, and sends 119.
		assertFalse(login.isShowing());
		assertTrue(game.resultListeners.isEmpty());
		assertArrayEquals(new String[] { "zhang", "pw" }, (String[]) game.getListener().getInfo());
		// The reply to the 119 request the menu sent.
		assertTrue(server.reply(119).has("hero")); // the menu asked for the hero
	}

	@Test
	public void registerFormSendsTheRegistration() {
		// the hero choice that follows the server's yes is on the menu screen's stage, made by its
		// create() on the GL thread
		BridgeListener bridge = start();
		bridge.showRegister();
		ShadowLooper.idleMainLooper();
		Dialog register = ShadowDialog.getLatestDialog();
		type(register, R.id.log1, "zhang");
		type(register, R.id.log2, "pw");
		type(register, R.id.log4, "pw");
		type(register, R.id.log5, "zhang3");
		register.findViewById(R.id.log3).findViewById(R.id.b1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(REQUEST_FAILED, ShadowToast.getTextOfLatestToast());
		// Unlike a refused form, a sent registration leaves the name on BaseGame.
		assertEquals("zhang", BaseGame.getIntance().tempUsername);
	}

	@Test
	public void searchSendsTheNicknameAndCloses() {
		BridgeListener bridge = start();
		bridge.showSearch();
		ShadowLooper.idleMainLooper();
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.input)).setText("zhang");
		search.findViewById(R.id.search).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(REQUEST_FAILED, ShadowToast.getTextOfLatestToast());
		// The search dialog closes once it has sent.
		assertFalse(search.isShowing());
	}

	@Test
	public void sendMessageSendsTheTextAndCloses() {
		BridgeListener bridge = start();
		bridge.showSendMessage(7);
		ShadowLooper.idleMainLooper();
		Dialog message = ShadowDialog.getLatestDialog();
		((EditText) message.findViewById(R.id.edit)).setText("hello");
		message.findViewById(R.id.send).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(REQUEST_FAILED, ShadowToast.getTextOfLatestToast());
		assertFalse(message.isShowing());
	}

	@Test
	public void chatRoomListsTheHistoryAndEachNewMessage() throws Exception {
		// show() joins the dialog to the listener list create() makes; here it is made as
		// showChatRoom makes it and fed the server's replies as that list would feed them
		ServerClient server = new ServerClient();
		server.register("zhang");
		server.send(104, "msg", "first");
		// The history is asked for between the two messages, so it ends with "first". The later
		// 104 reply carries "second".
		server.reply(104);
		JSONObject history = server.ask(103);
		server.send(104, "msg", "second");
		JSONObject message = server.reply(104);

		ChatRoomDialog room = new ChatRoomDialog(MainActivity.getInstance(), R.style.chdialog);
		room.onReceived(103, history);
		ShadowLooper.idleMainLooper();
		// fromEnd 1 is the last entry: after the history, "first" is last.
		assertChat("zhang", "first", room.adapter, 1);
		room.onReceived(104, message);
		ShadowLooper.idleMainLooper();
		// The new message is appended, which moves "first" one step from the end.
		assertChat("zhang", "first", room.adapter, 2);
		assertChat("zhang", "second", room.adapter, 1);
	}

	@Test
	public void pauseMutesAndPausesTheGameUntilClosed() {
		BridgeListener bridge = start();
		BaseGame game = BaseGame.getIntance();
		// Values other than 0 and 1, so both the mute and the exact restore can be seen.
		game.setVolume(0.6f);
		game.setEffect(0.4f);
		bridge.showPause();
		ShadowLooper.idleMainLooper();
		Dialog pause = MainActivity.getInstance().dialog;
		assertTrue(pause.isShowing());
		assertEquals(0f, game.getVolume(), 0f);
		assertEquals(0f, game.getEffect(), 0f);
		assertTrue(Singleton.getIntance().isPause());

		// Closing the pause restores both volumes as they were and unpauses the game.
		pause.findViewById(R.id.next_imgbtn).performClick();
		assertFalse(pause.isShowing());
		assertEquals(0.6f, game.getVolume(), 0f);
		assertEquals(0.4f, game.getEffect(), 0f);
		assertFalse(Singleton.getIntance().isPause());
	}

	@Test
	public void progressShowsAndHides() {
		BridgeListener bridge = start();
		bridge.showProgress();
		ShadowLooper.idleMainLooper();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof AndroidLoadingDialog);
		assertTrue(progress.isShowing());
		bridge.hiddenProgress();
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
	}

	@Test
	public void toastShowsTheText() {
		BridgeListener bridge = start();
		bridge.showToast("hello");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playSoundPlaysTheRawSoundOfEachNameAtEffectVolumeAndNoneAtNought() throws Exception {
		BridgeListener bridge = start();
		// soundPool is private, so it is reached by reflection.
		Field field = MainActivity.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) field.get(MainActivity.getInstance()));
		// Paired with raws by index. Keep both arrays in the same order; sound_jiangshi plays
		// R.raw.jiangshigongji.
		String[] names = { PubAssets.sound_baozha, PubAssets.sound_huidao, PubAssets.sound_jiangshi,
				PubAssets.sound_jiaobu, PubAssets.sound_rengshoulei, PubAssets.sound_shengli,
				PubAssets.sound_shibai, PubAssets.sound_shouqiang, PubAssets.sound_zhongdan };
		int[] raws = { R.raw.baozha, R.raw.huidao, R.raw.jiangshigongji, R.raw.jiaobu, R.raw.rengshoulei,
				R.raw.shengli, R.raw.shibai, R.raw.shouqiang, R.raw.zhongdan };
		BaseGame.getIntance().setEffect(0.5f);
		for (int i = 0; i < names.length; i++) {
			bridge.playSound(names[i]);
			assertEquals(names[i], 1, sounds.getResourcePlaybacks(raws[i]).size());
			// Each sound plays at the effect volume, here 0.5.
			assertEquals(0.5f, sounds.getResourcePlaybacks(raws[i]).get(0).leftVolume, 0f);
		}

		// Forgets the plays above, so the check below sees only the next call.
		sounds.clearPlayed();
		BaseGame.getIntance().setEffect(0f);
		bridge.playSound(PubAssets.sound_baozha);
		// At effect 0 the sound is not played at all, rather than played silent.
		assertFalse(sounds.wasResourcePlayed(R.raw.baozha));
	}

	@Test
	public void shopToOrdersThePayCodeOfTheItemAndCreditsNothingUnpaid() throws Exception {
		BridgeListener bridge = start();
		bridge.initDatabase(); // as create() does, so that items can be made
		MainActivity activity = MainActivity.getInstance();
		final List<String> paycodes = new ArrayList<String>();
		Field field = MainActivity.class.getDeclaredField("mListener");
		field.setAccessible(true);
		// Records the Paycode of each billing result, then hands it on unchanged.
		field.set(activity, new IAPListener(activity, activity.iapHandler) {
			@Override
			public void onBillingFinish(String code, HashMap<String, Object> info) {
				paycodes.add((String) info.get("Paycode"));
				super.onBillingFinish(code, info);
			}
		});
		bridge.shopTo(Equipment.make("jx101"));
		bridge.shopTo(Equipment.make("lb401"));
		bridge.shopTo(Equipment.make("sq101"));
		ShadowLooper.idleMainLooper();
		// Three orders give two billing results, in this order.
		assertEquals(Arrays.asList("YOUR_APP_ID01", "YOUR_APP_ID10"), paycodes);
		// a paid order would send 1101 (and, with no session, toast that the request failed)
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private static BridgeListener start() {
		// Must be set before the activity is built, as in every test here.
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// The bridge MainActivity handed to BaseGame during setup.
		return BaseGame.getIntance().getListener();
	}

	private static void type(Dialog form, int row, String text) {
		((EditText) form.findViewById(row).findViewById(R.id.logrow2)).setText(text);
	}

	/** The entry that many from the end of the room's list. */
	private static void assertChat(String name, String content, ChatRoomAdapter list, int fromEnd) {
		// fromEnd 1 is the last entry. A fromEnd larger than the count gives a negative index.
		ChatRoom chat = (ChatRoom) list.getItem(list.getCount() - fromEnd);
		assertEquals(name, chat.getName());
		assertEquals(content, chat.getContent());
	}
}
