/*
 * Tests the notice, chat and mail requests and reads the replies the way the game's dialogs do. A
 * chat line is pushed as a 104 reply onto the queue of each online connection, while 103 returns
 * the stored history, oldest first. Mail is sent to a user id, and only that user reads it, after
 * logging in, with the sender's nickname, the time and the text. Switching player on one
 * connection means 203 and then a register or a 102 login.
 */
package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.evdevel.zombies.entity.Notice;
import org.evdevel.zombies.utils.Tools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What players read on the in-app server: notices (100), the chat room (104, 103) and mail (116,
 * 117).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	@Test
	public void noticesComeNewestFirst() throws Exception {
		ServerClient client = new ServerClient();
		// Notices are asked for without any login, straight after connecting.
		JSONObject reply = client.ask(100);
		assertEquals(0, reply.getInt("code"));
		// as NoticeUIDialog reads them
		List<?> notices = (List<?>) Tools.getObjectByList(reply.getJSONArray("data"), Notice.class);
		// The database the tests run on holds two notices.
		assertEquals(2, notices.size());
		Notice newest = (Notice) notices.get(0);
		Notice older = (Notice) notices.get(1);
		assertFalse(newest.getNotice_name().isEmpty());
		assertFalse(newest.getNotice_context().isEmpty());
		// Newest first means notice_times go down along the list.
		assertTrue(newest.getNotice_times().after(older.getNotice_times()));
	}

	@Test
	public void chatReachesEveryPlayerOnline() throws Exception {
		// services use the newest Controller, so both players log in after both clients exist
		ServerClient anna = new ServerClient();
		ServerClient bert = new ServerClient();
		anna.register("anna");
		bert.register("bert");
		// Only anna sends. bert's connection receives the same line with anna as the author.
		anna.send(104, "msg", "hello");
		for (ServerClient client : Arrays.asList(anna, bert)) {
			JSONObject chat = client.reply(104);
			assertEquals(0, chat.getInt("code"));
			assertEquals("hello", chat.getString("data"));
			assertEquals("anna", chat.getString("author"));
			assertTrue(chat.getLong("time") > 0);
		}
	}

	@Test
	public void chatHistoryKeepsTheLastFiftyInOrder() throws Exception {
		ServerClient client = new ServerClient();
		client.register("anna");
		// 51 lines is one more than the 50 kept, so m1 drops out and the history runs from m2 to
		// m51 in the order sent.
		for (int i = 1; i <= 51; i++)
			client.send(104, "msg", "m" + i);
		JSONArray history = client.ask(103).getJSONArray("data");
		assertEquals(50, history.length());
		assertEquals("m2", history.getJSONObject(0).getString("data"));
		assertEquals("m51", history.getJSONObject(49).getString("data"));
		assertEquals("anna", history.getJSONObject(49).getString("author"));
		assertTrue(history.getJSONObject(49).getLong("time") > 0);
	}

	@Test
	public void mailIsListedForTheAddresseeOnly() throws Exception {
		ServerClient client = new ServerClient();
		// bert is offline while his mail arrives.
		int bert = client.offline("bert");
		int anna = id(client.register("anna"));
		client.send(116, "user_id", bert, "msg", "it's anna");
		client.send(203);
		client.register("carl");
		// The apostrophe and the backslash in these texts must come back unchanged.
		client.send(116, "user_id", bert, "msg", "C:\\games\\z");
		// Mail addressed to anna must not appear in bert's list.
		client.send(116, "user_id", anna, "msg", "hi anna");
		client.send(203);
		// bert logs in with the shared password pw to read his mail.
		assertEquals(0, client.ask(102, "user_loginname", "bert", "user_password", "pw").getInt("code"));
		// MessageListUIDialog shows sender, time and text
		JSONArray mail = client.ask(117).getJSONArray("data");
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < mail.length(); i++) {
			JSONObject letter = mail.getJSONObject(i);
			assertFalse(letter.getString("time").isEmpty());
			lines.add(letter.getString("user_nickname") + ": " + letter.getString("message"));
		}
		// Sorting makes the check independent of the order in which the mail is returned.
		Collections.sort(lines);
		assertEquals(Arrays.asList("anna: it's anna", "carl: C:\\games\\z"), lines);
	}
}
