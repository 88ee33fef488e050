package org.android.zombies.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.shqsHHMM.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the Android forms refuse before anything is sent. A refused form shows why in a toast and
 * stays open; a request that got out would instead end in BaseGame.send's "request failed" toast
 * (there is no server session without create()) and leave the login name on BaseGame.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	private MainActivity activity;

	@Before
	public void start() {
		// Must be set before the activity is built, or libgdx tries to load native libraries the
		// test JVM does not have.
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work setup posts, so each test starts from a settled activity.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loginRefusesAnEmptyOrBannedNameAndAnEmptyPassword() {
		LoginDialog login = new LoginDialog(activity, R.style.chdialog);
		login.show();
		assertRefused(login, "用户名不能为空", "  ", "pw");
		assertRefused(login, "用户名不能含有敏感词，已被屏蔽!", "fuckboy", "pw");
		assertRefused(login, "密码不能为空", "zhang", " ");
	}

	@Test
	public void registerRefusesBadNamesNicknamesAndPasswords() {
		RegistDialog register = new RegistDialog(activity, R.style.chdialog);
		register.show();
		assertRefused(register, "用户名不能为空", "", "pw", "pw", "zhang3");
		assertRefused(register, "用户名不能含有敏感词,已被屏蔽!", "my客服", "pw", "pw", "zhang3");
		// A banned name is refused, and the name field is also emptied.
		assertEquals("", field(register, R.id.log1).getText().toString());
		assertRefused(register, "密码不能为空", "zhang", "", "", "zhang3");
		assertRefused(register, "昵称不能含有敏感词,已被屏蔽!", "zhang", "pw", "pw", "SHITzhang");
		// A banned nickname empties the nickname field the same way.
		assertEquals("", field(register, R.id.log5).getText().toString());
		// "zhangsan" is eight letters, one over the seven allowed.
		assertRefused(register, "昵称长度应是2-7位英文或数字,或者1-5位汉字", "zhang", "pw", "pw", "zhangsan");
		// A blank nickname is refused with the length message.
		assertRefused(register, "昵称长度应是2-7位英文或数字,或者1-5位汉字", "zhang", "pw", "pw", " ");
		assertRefused(register, "昵称只能为英文、数字或者汉字", "zhang", "pw", "pw", "zh.ang");
		// Every other row is valid here, so only the mismatch can cause the refusal.
		assertRefused(register, "密码不一致，请重新输入", "zhang", "pw", "pw2", "zhang3");
	}

	@Test
	public void searchRefusesAnEmptyNickname() {
		SearchDialog search = new SearchDialog(activity, R.style.chdialog);
		search.show();
		((EditText) search.findViewById(R.id.input)).setText(" ");
		assertEquals("请输入玩家昵称", toastAfterClicking(search.findViewById(R.id.search)));
		assertTrue(search.isShowing());
	}

	@Test
	public void sendMessageDropsEmptyTextAndRefusesBannedWords() {
		// the dialog closes on the click, before the text is checked
		SendMessageDialog message = new SendMessageDialog(activity, R.style.chdialog, 7);
		message.show();
		message.edit.setText(" ");
		// Blank text shows no toast, and nothing is sent.
		assertNull(toastAfterClicking(message.findViewById(R.id.send)));
		assertFalse(message.isShowing());

		// Shown again because the click above closed it.
		message.show();
		message.edit.setText("你是傻逼");
		assertEquals("消息含有敏感词，已被屏蔽!", toastAfterClicking(message.findViewById(R.id.send)));
	}

	@Test
	public void chatRoomRefusesEmptyTextAndClearsBannedWords() {
		// made as showChatRoom makes it; its show() needs the listener list create() makes
		ChatRoomDialog room = new ChatRoomDialog(activity, R.style.chdialog);
		room.edit.setText(" ");
		assertEquals("消息不能为空", toastAfterClicking(room.findViewById(R.id.send)));
		room.edit.setText("法轮大法");
		assertEquals("消息含有敏感词，已被屏蔽!", toastAfterClicking(room.findViewById(R.id.send)));
		// Banned text is refused and also cleared from the input.
		assertEquals("", room.edit.getText().toString());
	}

	/** Fills the rows of the login form (name, password) or the register form (and repeat, nickname). */
	private static void assertRefused(Dialog form, String why, String... rows) {
		// Ids in the order the rows are given: login passes two, so only log1 and log2 are filled.
		// More than four rows would run past the array.
		int[] ids = { R.id.log1, R.id.log2, R.id.log4, R.id.log5 };
		for (int i = 0; i < rows.length; i++)
			field(form, ids[i]).setText(rows[i]);
		assertEquals(why, toastAfterClicking(form.findViewById(R.id.log3).findViewById(R.id.b1)));
		// Still null shows the form sent nothing.
		assertNull(BaseGame.getIntance().tempUsername);
		assertTrue(form.isShowing());
	}

	private static EditText field(Dialog form, int row) {
		return (EditText) form.findViewById(row).findViewById(R.id.logrow2);
	}

	/** The text of the last toast the click led to, or null when there was none. */
	private static String toastAfterClicking(View button) {
		// Clears earlier toasts, so a null result means this click showed none.
		ShadowToast.reset();
		button.performClick();
		// Toasts are posted to the main looper, so it must run before the last toast is read.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
