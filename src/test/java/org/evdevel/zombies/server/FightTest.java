/*
 * Checks what the in-app server stores after a fight, a task reward and used items, working
 * through a ServerClient. Each test starts from the player that register() logs in. It sends a
 * request, then reads the account back with 112 and the bag with 111. Every expected coin,
 * experience and bag value is worked out from a new player's starting values, so these tests break
 * if those defaults change.
 */
package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.START;
import static org.evdevel.zombies.server.ServerClient.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import atg.taglib.json.util.JSONObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a fight reports: its result (126), a task's reward (127) and the items used (129). A new
 * player is level 1 with no experience, 5000 M-coins, progress 110 (map 1, section 1) and no task
 * done; level 2 needs 1128 experience, level 3 2326.
 */
@RunWith(RobolectricTestRunner.class)
public class FightTest {
	/**
	 * A new connection for each test. The player it holds is the one register() logged in.
	 */
	private ServerClient client;

	@Before
	public void register() throws Exception {
		client = new ServerClient();
		client.register("hero");
	}

	@Test
	public void aWonSectionPaysCoinsExperienceAndDroppedGoods() throws Exception {
		// Progress goes from 110 to 120. equip_code joins two five-letter lower-case codes, and
		// each one lands in the bag upper-cased and unequipped.
		JSONObject over = client.ask(126, "update_progress", 120, "up_mcoin", 30, "equip_code", "jx101jy101", "obtain_exp", 200);
		assertEquals(0, over.getInt("code"));
		assertEquals(1, over.getInt("level"));
		// need_exp is what is still missing for the next level: 1128 - 200 = 928.
		assertEquals(1128 - 200, over.getInt("need_exp"));
		// No task opens here, so the reply leaves out the key altogether and does not send it as
		// zero.
		assertFalse(over.has("user_max_task"));

		JSONObject user = client.ask(112).getJSONObject("data");
		// 5000 at the start plus up_mcoin 30.
		assertEquals(5030, user.getInt("user_mcoin"));
		assertEquals(120, user.getInt("user_progress"));
		assertEquals(200, user.getInt("user_exp"));
		assertEquals(with(START, "JX101=0", "JY101=0"), client.bag());
	}

	@Test
	public void clearingAMapLevelsUpAndOpensItsTaskButReplaysDoNot() throws Exception {
		// 1200 experience passes the 1128 needed, so the player reaches level 2. need_exp then
		// counts toward level 3: 2326 - 1200 = 1126.
		JSONObject over = client.ask(126, "update_progress", 210, "up_mcoin", 30, "equip_code", "", "obtain_exp", 1200);
		assertEquals(2, over.getInt("level"));
		assertEquals(2326 - 1200, over.getInt("need_exp"));
		assertEquals(1, over.getInt("user_max_task"));

		// an earlier section played again only pays
		JSONObject replay = client.ask(126, "update_progress", 120, "up_mcoin", 30, "equip_code", "", "obtain_exp", 0);
		// The replay sends 120, below the 210 already reached, so no task key comes back.
		assertFalse(replay.has("user_max_task"));
		JSONObject user = client.ask(112).getJSONObject("data");
		assertEquals(2, user.getInt("user_level"));
		assertEquals(1, user.getInt("user_max_task"));
		// Progress keeps the higher 210 while coins add up over both fights: 5000 + 30 + 30 =
		// 5060.
		assertEquals(210, user.getInt("user_progress"));
		assertEquals(5060, user.getInt("user_mcoin"));
		// An empty equip_code adds nothing to the bag.
		assertEquals(START, client.bag());
	}

	@Test
	public void theLastSectionOpensTaskSixOnlyTheFirstTime() throws Exception {
		// Progress 710 opens task 6. The same result sent a second time opens nothing.
		assertEquals(6, client.ask(126, "update_progress", 710, "up_mcoin", 30, "equip_code", "", "obtain_exp", 0).getInt("user_max_task"));
		assertFalse(client.ask(126, "update_progress", 710, "up_mcoin", 30, "equip_code", "", "obtain_exp", 0).has("user_max_task"));
	}

	@Test
	public void aTaskRewardAddsCoinsAndGoods() throws Exception {
		// task 2: 1000 M-coins, three large blood packs and a gunner gene
		client.send(127, "taskmcoin", 1000, "equip_code", "jx301jx301jx301jy101");
		// 5000 + 1000.
		assertEquals(6000, client.ask(112).getJSONObject("data").getInt("user_mcoin"));
		// The repeated code is kept as three separate unequipped rows.
		assertEquals(with(START, "JX301=0", "JX301=0", "JX301=0", "JY101=0"), client.bag());
	}

	@Test
	public void usedItemsLeaveTheBagAndTheNextOneIsEquipped() throws Exception {
		// Two JX101 at 10 each. The second purchase passes 4980 as the balance, which is what the
		// first one left.
		client.ask(110, "equip_buyMcion", 10, "buy_count", 2, "equip_code", "jx101", "user_mcoin", 5000, "isMall", false);
		client.ask(110, "equip_buyMcion", 10, "buy_count", 2, "equip_code", "dl101", "user_mcoin", 4980, "isMall", false);
		// the fight screens send the codes in lower case and the counts used
		client.send(129, "medical", "jx101", "medical_count", 2, "hurl", "dl101", "hurl_count", 1);
		// Three JX101 rows minus two used leave one, now equipped. Two DL101 rows minus one leave
		// one, also equipped.
		assertEquals(Arrays.asList("DL101=1", "JX101=1", "MZ101=1", "PX101=1", "SQ101=1", "YF101=1"), client.bag());

		// "-1" is an empty slot
		client.send(129, "medical", "-1", "medical_count", 0, "hurl", "dl101", "hurl_count", 1);
		// No medicine is used, and the last DL101 goes, which brings the bag back to the starting
		// five.
		assertEquals(START, client.bag());
	}
}
