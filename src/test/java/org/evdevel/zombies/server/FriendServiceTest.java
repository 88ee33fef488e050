/*
 * Drives the friend requests through ServerClient connections and reads the replies as FriendInfo
 * objects through Tools, as the game's dialogs do. Most tests register the other players first
 * with offline(), which registers them and then sends 203. The acting player registers last, so he
 * is the one logged in. To switch players a test sends 203 and then logs in with 102 and the
 * shared password pw. players() sorts by nickname, so the assertions do not depend on the server's
 * row order.
 */
package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.START;
import static org.evdevel.zombies.server.ServerClient.equipped;
import static org.evdevel.zombies.server.ServerClient.id;
import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.evdevel.zombies.entity.FriendInfo;
import org.evdevel.zombies.utils.Tools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Friends on the in-app server: add (109, pushed as 201), list (106), recommended players (107),
 * delete (108, pushed as 200), the online search (204) and the ranking (101). In the app one
 * player is online at a time, so the other players here are offline unless a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendServiceTest {

	@Test
	public void addingAFriendPushesHimBack() throws Exception {
		ServerClient client = new ServerClient();
		// bert goes offline before anna registers, which leaves anna as the player logged in on
		// this connection.
		int bert = client.offline("bert");
		client.register("anna");
		// The friend's user id goes under data. The answer comes back as a push of type 201, not
		// as 109.
		client.send(109, "data", bert);
		// BaseGame adds this to the cached friend list
		FriendInfo friend = (FriendInfo) Tools.getObjectByMap(client.reply(201).getJSONObject("data"), FriendInfo.class);
		assertEquals(String.valueOf(bert), friend.getUser_id());
		assertEquals("bert", friend.getUser_nickname());
		assertEquals(1, friend.getIsFriend());
		// The pushed friend carries his equipped codes, which for a new player are the starting
		// five.
		assertEquals(START, equipped(friend.getData()));
	}

	@Test
	public void nobodyBefriendsHimself() throws Exception {
		ServerClient client = new ServerClient();
		// The id sent is anna's own, so the friend list stays empty.
		int anna = id(client.register("anna"));
		client.send(109, "data", anna);
		assertEquals(0, client.ask(106).getJSONArray("data").length());
	}

	@Test
	public void friendListShowsTheFriendsOfBothSides() throws Exception {
		ServerClient client = new ServerClient();
		int bert = client.offline("bert");
		int carl = client.offline("carl");
		client.register("anna");
		client.send(109, "data", bert);
		client.send(109, "data", carl);
		// The reply order is not asserted, because players() sorts it.
		List<FriendInfo> friends = players(client.ask(106).getJSONArray("data"));
		assertEquals(Arrays.asList("bert", "carl"), nicknames(friends));
		for (FriendInfo friend : friends) {
			assertEquals(1, friend.getIsFriend());
			assertEquals(1, friend.getUser_level());
			assertEquals(START, equipped(friend.getData()));
		}
		// anna logs out and bert logs in. bert never sent 109 himself, yet the friendship shows on
		// his side too.
		client.send(203);
		login(client, "bert");
		assertEquals(Arrays.asList("anna"), nicknames(players(client.ask(106).getJSONArray("data"))));
	}

	@Test
	public void recommendedPlayersAreNeitherFriendsNorOneself() throws Exception {
		ServerClient client = new ServerClient();
		int bert = client.offline("bert");
		client.offline("carl");
		client.offline("dora");
		client.register("anna");
		client.send(109, "data", bert);
		// bert is already a friend and anna is the caller, so only carl and dora are offered.
		List<FriendInfo> players = players(client.ask(107).getJSONArray("data"));
		assertEquals(Arrays.asList("carl", "dora"), nicknames(players));
		for (FriendInfo player : players) {
			assertEquals(0, player.getIsFriend());
			assertEquals(START, equipped(player.getData()));
		}
	}

	@Test
	public void deletingAFriendEndsTheFriendshipForBoth() throws Exception {
		ServerClient client = new ServerClient();
		int anna = client.offline("anna");
		int bert = id(client.register("bert"));
		// bert makes the friendship while he is logged in, then the connection switches to anna.
		client.send(109, "data", anna);
		client.send(203);
		login(client, "anna");
		// the friendship bert made is anna's too, and anna ends it
		client.send(108, "data", bert);
		// BaseGame takes the friend with this id out of the cached list
		assertEquals(bert, client.reply(200).getInt("data"));
		// After the delete, anna's list is empty, and so is bert's once he logs back in.
		assertEquals(0, client.ask(106).getJSONArray("data").length());
		client.send(203);
		login(client, "bert");
		assertEquals(0, client.ask(106).getJSONArray("data").length());
	}

	@Test
	public void searchFindsOtherPlayersOnline() throws Exception {
		// Three connections keep all three players logged in at the same moment.
		ServerClient anna = new ServerClient();
		ServerClient bert = new ServerClient();
		ServerClient berta = new ServerClient();
		anna.register("anna");
		int bertId = id(bert.register("bert"));
		berta.register("berta");
		anna.send(109, "data", bertId);
		// The fragment ber matches bert and berta. After sorting, bert, who is already a friend,
		// comes first.
		List<FriendInfo> found = players(anna.ask(204, "user_nickname", "ber").getJSONArray("lists"));
		assertEquals(Arrays.asList("bert", "berta"), nicknames(found));
		assertEquals(1, found.get(0).getIsFriend());
		assertEquals(0, found.get(1).getIsFriend());
		assertEquals(START, equipped(found.get(1).getData()));
		// FriendUIDialog says "not found or not online" for an empty list
		assertEquals(0, anna.ask(204, "user_nickname", "anna").getJSONArray("lists").length());
		assertEquals(0, anna.ask(204, "user_nickname", "zzz").getJSONArray("lists").length());
	}

	@Test
	public void rankingPutsHigherLevelsFirstAndMarksFriends() throws Exception {
		ServerClient client = new ServerClient();
		int bert = client.offline("bert");
		client.register("anna");
		client.send(109, "data", bert);
		// a won fight with enough experience for level 2, as FightScreen reports it
		client.ask(126, "update_progress", 0, "up_mcoin", 0, "equip_code", "", "obtain_exp", 1200);
		JSONObject reply = client.ask(101);
		assertEquals(0, reply.getInt("code"));
		List<FriendInfo> ranking = new ArrayList<FriendInfo>();
		// The ranking is read in reply order and is not sorted, because its order is what is being
		// tested.
		for (Object o : (List<?>) Tools.getObjectByList(reply.getJSONArray("data"), FriendInfo.class))
			ranking.add((FriendInfo) o);
		assertEquals(Arrays.asList("anna", "bert"), Arrays.asList(ranking.get(0).getUser_nickname(), ranking.get(1).getUser_nickname()));
		assertEquals(2, ranking.get(0).getUser_level());
		// anna is not her own friend, so she is marked 0 while bert is marked 1.
		assertEquals(0, ranking.get(0).getIsFriend());
		assertEquals(1, ranking.get(1).getIsFriend());
		assertEquals(START, equipped(ranking.get(1).getData()));
	}

	private static void login(ServerClient client, String name) throws Exception {
		// Every player in these tests registers with the password pw, so this login must return
		// code 0.
		assertEquals(0, client.ask(102, "user_loginname", name, "user_password", "pw").getInt("code"));
	}

	/** A reply's list as the friend and ranking dialogs read it, sorted by nickname. */
	private static List<FriendInfo> players(JSONArray array) throws Exception {
		List<FriendInfo> players = new ArrayList<FriendInfo>();
		for (Object o : (List<?>) Tools.getObjectByList(array, FriendInfo.class))
			players.add((FriendInfo) o);
		Collections.sort(players, (a, b) -> a.getUser_nickname().compareTo(b.getUser_nickname()));
		return players;
	}

	private static List<String> nicknames(List<FriendInfo> players) {
		List<String> names = new ArrayList<String>();
		for (FriendInfo player : players)
			names.add(player.getUser_nickname());
		return names;
	}
}
