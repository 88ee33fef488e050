/*
 * Tests buying and recharging for a player that register() logs in before each test, keeping his
 * id for the recharge request. A purchase sends the unit price, the count and the current balance.
 * The reply carries the new balance and echoes isMall. A skill bought with isHurl is answered with
 * the equipped list, where a higher-level skill takes the lower one's place. Recharge packs answer
 * as type 9996.
 */
package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.START;
import static org.evdevel.zombies.server.ServerClient.rows;
import static org.evdevel.zombies.server.ServerClient.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop (110) and the recharge packs (1101). A new player has 5000 M-coins, 200 H-coins, 24 energy
 * and five equipped starting items.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreServiceTest {
	private ServerClient client;
	/**
	 * Taken from the registration reply, because 1101 names the paying user explicitly.
	 */
	private int userId;

	@Before
	public void register() throws Exception {
		client = new ServerClient();
		userId = client.register("buyer").getJSONObject("data").getInt("user_id");
	}

	@Test
	public void buyingPutsTheItemsInTheBagAndTakesTheirPrice() throws Exception {
		// the medicine shop pays in M-coins, the mall in H-coins; both send the count from the page turner
		JSONObject shop = client.ask(110, "equip_buyMcion", 100, "buy_count", 2, "equip_code", "jx101", "user_mcoin", 5000, "isMall", false);
		assertEquals(0, shop.getInt("code"));
		assertFalse(shop.getBoolean("isMall"));
		assertEquals(4800, shop.getJSONObject("data").getInt("user_mcoin"));

		// 3 × 30 H-coins taken from 200 leaves 110, and the M-coins stay at 4800.
		JSONObject mall = client.ask(110, "equip_buyHcion", 30, "buy_count", 3, "equip_code", "sq201", "user_hcoin", 200, "isMall", true);
		assertEquals(0, mall.getInt("code"));
		assertTrue(mall.getBoolean("isMall"));
		assertEquals(110, mall.getJSONObject("data").getInt("user_hcoin"));
		assertEquals(4800, mall.getJSONObject("data").getInt("user_mcoin"));

		// Each unit bought becomes its own unequipped row.
		assertEquals(with(START, "JX101=0", "JX101=0", "SQ201=0", "SQ201=0", "SQ201=0"), client.bag());
	}

	@Test
	public void unlockingASkillEquipsItAndTheNextLevelReplacesIt() throws Exception {
		// Without buy_count the price is taken once: 5000 - 800 = 4200.
		JSONObject first = client.ask(110, "equip_buyMcion", 800, "equip_code", "sl101", "user_mcoin", 5000, "isMall", false, "isHurl", true);
		assertEquals(0, first.getInt("code"));
		assertEquals(4200, first.getJSONObject("data").getInt("user_mcoin"));
		// isHurl is answered with the equipped rows, which now hold SL101 next to the starting
		// five.
		assertEquals(with(START, "SL101=1"), rows(first.getJSONArray("isHurl")));

		JSONObject next = client.ask(110, "equip_buyHcion", 50, "equip_code", "sl201", "user_hcoin", 200, "isMall", true, "isHurl", true);
		assertEquals(0, next.getInt("code"));
		assertEquals(150, next.getJSONObject("data").getInt("user_hcoin"));
		// SL201 takes SL101's place instead of joining it, and 200 - 50 leaves 150 H-coins.
		assertEquals(with(START, "SL201=1"), rows(next.getJSONArray("isHurl")));
	}

	@Test
	public void rechargePacksAddHCoinsMCoinsAndGoods() throws Exception {
		// Pack 3 raises H-coins from 200 to 215.
		client.send(1101, "id", 3, "userid", userId);
		JSONObject hcoin = client.reply(9996);
		assertEquals(0, hcoin.getInt("code"));
		assertEquals(215, hcoin.getInt("hcoin"));

		// Pack 7 raises M-coins from 5000 to 36000.
		client.send(1101, "id", 7, "userid", userId);
		JSONObject mcoin = client.reply(9996);
		assertEquals(0, mcoin.getInt("code"));
		assertEquals(36000, mcoin.getInt("mcoin"));

		// Pack 10 only adds goods: three JY501 rows, going by the bag check below. Its reply is
		// awaited so the pack is stored before 112 is asked.
		client.send(1101, "id", 10, "userid", userId);
		client.reply(9996);

		// the purchase listener asks for 112 next to show the new balance
		JSONObject user = client.ask(112).getJSONObject("data");
		// Pack 10 changes neither balance, so they stay at 215 and 36000.
		assertEquals(215, user.getInt("user_hcoin"));
		assertEquals(36000, user.getInt("user_mcoin"));
		assertEquals(with(START, "JY501=0", "JY501=0", "JY501=0"), client.bag());
	}
}
