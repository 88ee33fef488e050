package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.START;
import static org.evdevel.zombies.server.ServerClient.equipped;
import static org.evdevel.zombies.server.ServerClient.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.base.BaseGame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.entity.Notice;
import org.evdevel.zombies.entity.UserInfo;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.screen.MenuScreen;
import org.evdevel.zombies.service.BaseService;
import org.evdevel.zombies.service.UserService;
import org.evdevel.zombies.utils.Tools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Accounts on the in-app server: guest and normal registration, login, hero, user info and
 * energy, going back to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
	@Test
	public void quickRegisterGivesANewGuestNameAndPasswordEachTime() throws Exception {
		ServerClient client = new ServerClient();
		JSONObject first = guest(client);
		// Back to the menu, so the second guest registers as a new player.
		client.send(203);
		JSONObject second = guest(client);
		assertNotEquals(first.getString("user_loginname"), second.getString("user_loginname"));
		assertNotEquals(first.getString("user_password"), second.getString("user_password"));
	}

	@Test
	public void registerOpensTheAccountWithItsStartingValues() throws Exception {
		ServerClient client = new ServerClient();
		// A backslash in the name must survive storage and the JSON round trip.
		JSONObject reply = client.register("Back\\Slash");
		assertEquals(0, reply.getInt("code"));
		// MenuScreen saves these two for the next start
		assertEquals("Back\\Slash", reply.getString("user_loginname"));
		assertEquals("pw", reply.getString("user_password"));
		UserInfo user = (UserInfo) Tools.getObjectByMap(reply.getJSONObject("data"), UserInfo.class);
		assertTrue(user.getUser_id() > 0);
		assertEquals("Back\\Slash", user.getUser_nickname());
		assertEquals(5000, user.getUser_mcoin());
		assertEquals(200, user.getUser_hcoin());
		assertEquals(1, user.getUser_level());
		// 119 lists the equipped codes; a new account has exactly the starting ones.
		assertEquals(START, equipped(client.ask(119).getJSONArray("data")));
	}

	@Test
	public void objectsFromJsonSkipKeysTheyCannotHold() throws Exception {
		// a whole user row, as select * gives it, holds a column UserInfo has no field for
		JSONObject row = new JSONObject();
		row.put("user_password", "pw");
		row.put("user_nickname", "anna");
		assertEquals("anna", ((UserInfo) Tools.getObjectByMap(row, UserInfo.class)).getUser_nickname());
		// a notice with no time yet: the blank cannot be a Timestamp, so the time stays unset
		JSONObject notice = new JSONObject();
		notice.put("notice_times", "");
		notice.put("notice_name", "news");
		Notice read = (Notice) Tools.getObjectByMap(notice, Notice.class);
		assertEquals("news", read.getNotice_name());
		assertNull(read.getNotice_times());
	}

	@Test
	public void aDroppedSessionIsReportedAndCloseEndsTheSendThread() throws Exception {
		ServerClient client = new ServerClient();
		// the session closes under the service: the listener hears of it, and connect (as
		// BaseGame reconnects) then opens a new session
		client.service.getSession().close();
		// The listener's onFaild must be called within 10 seconds.
		assertNotNull(client.failures.poll(10, TimeUnit.SECONDS));
		assertTrue(client.service.connect());
		// The new session must carry requests again.
		assertEquals(0, client.register("anna").getInt("code"));
		// sendThread is private. It is read after the reconnect, so this is the current thread.
		Field f = ClientNetService.class.getDeclaredField("sendThread");
		f.setAccessible(true);
		Thread send = (Thread) f.get(client.service);
		// nothing is queued when it closes
		client.service.close();
		// close must end the send thread within 10 seconds.
		send.join(10000);
		assertFalse(send.isAlive());
	}

	@Test
	public void registerRefusesATakenLoginNameOrNickname() throws Exception {
		ServerClient client = new ServerClient();
		client.register("anna");
		JSONObject sameLogin = client.ask(105, "user_loginname", "anna", "user_nickname", "other", "user_password", "x");
		assertEquals(1, sameLogin.getInt("code"));
		assertFalse(sameLogin.getString("info").isEmpty());
		// A taken nickname is refused as well, even with a new login name.
		JSONObject sameNickname = client.ask(105, "user_loginname", "other", "user_nickname", "anna", "user_password", "x");
		assertEquals(1, sameNickname.getInt("code"));
		assertFalse(sameNickname.getString("info").isEmpty());
		// Neither refused request created the account "other".
		assertEquals(1, client.ask(102, "user_loginname", "other", "user_password", "x").getInt("code"));
	}

	@Test
	public void loginReturnsThePlayer() throws Exception {
		ServerClient client = new ServerClient();
		int id = id(client.register("anna"));
		// Back to the menu first, so the login starts from a logged-out session.
		client.send(203);
		JSONObject reply = client.ask(102, "user_loginname", "anna", "user_password", "pw");
		assertEquals(0, reply.getInt("code"));
		assertEquals("anna", reply.getString("user_loginname"));
		assertEquals("pw", reply.getString("user_password"));
		UserInfo user = (UserInfo) Tools.getObjectByMap(reply.getJSONObject("data"), UserInfo.class);
		assertEquals(id, user.getUser_id());
		assertEquals("anna", user.getUser_nickname());
		// A new account starts with 24 energy.
		assertEquals(24, user.getUser_energy());
		// the password is kept only as a salted hash
		assertNotEquals("pw", new BaseService().getUniqueResult("select user_password from user where user_id = ?", id).getString("user_password"));
	}

	@Test
	public void loginRefusesAWrongPassword() throws Exception {
		ServerClient client = new ServerClient();
		client.register("anna");
		client.send(203);
		JSONObject wrong = client.ask(102, "user_loginname", "anna", "user_password", "px");
		assertEquals(1, wrong.getInt("code"));
		assertFalse(wrong.getString("info").isEmpty());
		// A password holding SQL quote syntax must fail like any other wrong one.
		JSONObject injected = client.ask(102, "user_loginname", "anna", "user_password", "' or '1'='1");
		assertEquals(1, injected.getInt("code"));
	}

	@Test
	public void pickedHeroIsKeptWithTheEquipment() throws Exception {
		ServerClient client = new ServerClient();
		client.register("anna");
		// MenuScreen's hero cards send 118; the reply comes as 119 and builds the Hero
		client.send(118, "hero", 2);
		JSONObject picked = client.reply(119);
		assertEquals(2, picked.getInt("hero"));
		assertEquals(START, equipped(picked.getJSONArray("data")));
		// after a login MenuScreen sends 119
		JSONObject info = client.ask(119);
		assertEquals(2, info.getInt("hero"));
		assertEquals(START, equipped(info.getJSONArray("data")));
		// Of the starting items, JX101 counts as one medical item; none is a hurl item.
		assertEquals(1, info.getInt("medicalCount"));
		assertEquals(0, info.getInt("hurlCount"));
	}

	@Test
	public void userInfoShowsTheAccountAndEnergyChanges() throws Exception {
		ServerClient client = new ServerClient();
		client.register("anna");
		JSONObject first = client.ask(112).getJSONObject("data");
		assertEquals("anna", first.getString("user_nickname"));
		assertEquals(5000, first.getInt("user_mcoin"));
		assertEquals(200, first.getInt("user_hcoin"));
		assertEquals(1, first.getInt("user_level"));
		assertEquals(0, first.getInt("user_max_task"));
		assertEquals(24, first.getInt("user_energy"));
		// MenuBar offers the tutorial only while user_isteach is 0
		assertEquals(0, first.getInt("user_isteach"));
		// Reading 112 sets user_isteach to 1, so the tutorial is offered only once.
		assertEquals(1, client.ask(112).getJSONObject("data").getInt("user_isteach"));
		// SectionScreen takes one energy for a fight; FightResult gives one back for a win
		// the answer to 128 comes as 112, which MenuBar shows
		client.send(128, "user_energy", -1);
		JSONObject spent = client.reply(112);
		assertEquals(0, spent.getInt("code"));
		assertEquals(23, spent.getJSONObject("data").getInt("user_energy"));
		// The same request with +1 gives the energy back: 23 + 1 = 24.
		client.send(128, "user_energy", 1);
		assertEquals(24, client.reply(112).getJSONObject("data").getInt("user_energy"));
	}

	@Test
	public void teachUpdateChangesOnlyTheTeachFlag() throws Exception {
		ServerClient client = new ServerClient();
		// The session holds only the user id. Its user_hcoin of 9999 must be ignored.
		JSONObject user = new JSONObject();
		user.put("user_id", id(client.register("anna")));
		IoSession session = new IoSession(new ArrayList<String>(), new ArrayList<String>());
		session.setAttribute("curuser", user);
		JSONObject update = new JSONObject();
		update.put("user_isteach", 1);
		update.put("user_hcoin", 9999);
		new UserService().updateTeach(update, session);
		JSONObject data = client.ask(112).getJSONObject("data");
		assertEquals(1, data.getInt("user_isteach"));
		assertEquals(200, data.getInt("user_hcoin"));
	}

	@Test
	public void backToMenuTakesThePlayerOffline() throws Exception {
		// services use the newest Controller, so both players log in after both clients exist
		ServerClient anna = new ServerClient();
		ServerClient bert = new ServerClient();
		anna.register("anna");
		bert.register("bert");
		// While anna is online, bert's search finds her.
		assertEquals(1, bert.ask(204, "user_nickname", "anna").getJSONArray("lists").length());
		anna.send(203);
		// anna's requests run in order: once 100 is answered, 203 has been handled
		anna.ask(100);
		// After 203 she is offline, so the search finds nothing.
		assertEquals(0, bert.ask(204, "user_nickname", "anna").getJSONArray("lists").length());
	}

	/** Quick registration: 205 gives a name, which MenuScreen registers (105) through the game's connection. */
	private static JSONObject guest(ServerClient client) throws Exception {
		// MenuScreen sends through BaseGame's private connection and session, so both are pointed
		// at this client's service.
		BaseGame game = BaseGame.getIntance();
		Field connection = BaseGame.class.getDeclaredField("clientNetService");
		connection.setAccessible(true);
		connection.set(game, client.service);
		game.session = client.service.getSession();
		JSONObject name = client.ask(205);
		assertFalse(name.getString("user_loginname").isEmpty());
		// MenuScreen registers the name from 205; the answer comes to this client as 105.
		new MenuScreen().onReceived(205, name);
		JSONObject reply = client.reply(105);
		assertEquals(0, reply.getInt("code"));
		// The guest's nickname is the generated login name.
		assertEquals(name.getString("user_loginname"), reply.getJSONObject("data").getString("user_nickname"));
		return reply;
	}

}
