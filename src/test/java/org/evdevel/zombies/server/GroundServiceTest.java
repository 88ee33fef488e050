/*
 * Tests the arena requests through one ServerClient, and each test registers its own player on it.
 * The try counter and the day it was last counted are kept in the remain_times table. Each try
 * lowers the counter until it reaches zero, and an older day there restores three tries on the
 * next 122. A run's result (130) is answered as a 112 account reply. In the cases here it pays one
 * coin per second survived plus one per kill.
 */
package org.evdevel.zombies.server;

import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evdevel.zombies.service.BaseService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The arena: ranking (115), tries left today (122), a try spent (123), a run's result (130). A new
 * player has 5000 M-coins and three tries.
 */
@RunWith(RobolectricTestRunner.class)
public class GroundServiceTest {
	private ServerClient client;

	@Before
	public void start() throws Exception {
		// A new connection for each test, with no player logged in until the test registers one.
		client = new ServerClient();
	}

	@Test
	public void threeTriesADayThenRefused() throws Exception {
		client.register("fighter");
		assertEquals(3, client.ask(122).getInt("remain_times"));
		// Each spent try reports what is left: 2, then 1, then 0.
		for (int left = 2; left >= 0; left--) {
			JSONObject go = client.ask(123);
			assertEquals(0, go.getInt("code"));
			assertEquals(left, go.getInt("remain_times"));
		}
		JSONObject refused = client.ask(123);
		// The fourth try is refused with code 1, and the counter stays at 0.
		assertEquals(1, refused.getInt("code"));
		assertEquals("今天的剩余次数已经用完！", refused.getString("info"));
		assertEquals(0, client.ask(122).getInt("remain_times"));

		// the tries were last counted on an earlier day
		new BaseService().set("update remain_times set update_time = 20000101");
		// The day was written straight into the table, and 122 sees it as stale and gives three
		// tries again.
		assertEquals(3, client.ask(122).getInt("remain_times"));
	}

	@Test
	public void aRunPaysCoinsAndOnlyABetterRunReplacesTheRecord() throws Exception {
		client.register("fighter");
		client.send(130, "kill_count", 12, "timer", 45000);
		JSONObject paid = client.reply(112);
		assertEquals(0, paid.getInt("code"));
		// A timer of 45000 ms pays 45 coins and 12 kills pay 12, which makes 5057.
		assertEquals(5000 + 45 + 12, paid.getJSONObject("data").getInt("user_mcoin"));

		client.send(130, "kill_count", 5, "timer", 10000);
		// 5057 + 10 + 5 = 5072. This weaker run leaves the record at 12 kills and 45000 ms.
		assertEquals(5057 + 10 + 5, client.reply(112).getJSONObject("data").getInt("user_mcoin"));
		JSONObject record = client.ask(115).getJSONArray("data").getJSONObject(0);
		assertEquals(12, record.getInt("kill_count"));
		assertEquals(45000, record.getLong("survival_time"));

		// a longer run with fewer kills raises only the time record
		client.send(130, "kill_count", 3, "timer", 60000);
		// Waiting for the 112 reply means the run is stored before the ranking is read.
		client.reply(112);
		record = client.ask(115).getJSONArray("data").getJSONObject(0);
		assertEquals(12, record.getInt("kill_count"));
		assertEquals(60000, record.getLong("survival_time"));
	}

	@Test
	public void rankingListsPlayersWithKillsMostFirstAndTheCallersTries() throws Exception {
		client.register("few");
		client.send(130, "kill_count", 5, "timer", 30000);
		client.reply(112);
		// Registering again on the same connection switches player, so each run is stored for the
		// player who made it.
		client.register("many");
		client.send(130, "kill_count", 9, "timer", 20000);
		client.reply(112);
		client.register("none");
		// none spends one try and makes no run, so he is left out of the ranking.
		client.ask(123);

		JSONObject ranking = client.ask(115);
		assertEquals(0, ranking.getInt("code"));
		// The remaining tries are the caller's, none's: 3 - 1 = 2.
		assertEquals(2, ranking.getInt("remain_times"));
		assertEquals(Arrays.asList("many=9", "few=5"), players(ranking.getJSONArray("data")));
	}

	private static List<String> players(JSONArray data) throws Exception {
		List<String> players = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++)
			players.add(data.getJSONObject(i).getString("user_nickname") + "=" + data.getJSONObject(i).getInt("kill_count"));
		return players;
	}
}
