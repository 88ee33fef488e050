/*
 * Drives the bag requests through ServerClient as a registered player and checks what the server
 * keeps. Each test starts from the player registered before it, and buys extra rows with M-coins
 * through request 110 where it needs them. It finds row ids by reading the bag with 111, and
 * compares the bag as "CODE=isequiped" strings built from START plus the expected extra rows.
 */
package org.evdevel.zombies.server;

import static org.evdevel.zombies.server.ServerClient.START;
import static org.evdevel.zombies.server.ServerClient.rows;
import static org.evdevel.zombies.server.ServerClient.with;
import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bag (111 get, 113 sell, 114 equip, 120 upgrade, 121 discard) and the equipped skills (131). A new
 * player has 200 H-coins and five equipped starting items.
 */
@RunWith(RobolectricTestRunner.class)
public class BagServiceTest {
	private ServerClient client;

	@Before
	public void register() throws Exception {
		client = new ServerClient();
		client.register("owner");
	}

	@Test
	public void bagHoldsOnlyThePlayersOwnRowsWithTheirIds() throws Exception {
		buy("jx101", 1);
		JSONObject reply = client.ask(111);
		assertEquals(0, reply.getInt("code"));
		// The lower-case code bought comes back upper-case as one unequipped row, JX101=0, beside
		// the starting rows.
		assertEquals(with(START, "JX101=0"), rows(reply.getJSONArray("data")));

		// Registering again switches the client to the new player, whose bag holds only the
		// starting rows.
		client.register("other");
		assertEquals(START, rows(client.ask(111).getJSONArray("data")));
	}

	@Test
	public void closingTheBagSavesWhatWasEquippedOrTakenOff() throws Exception {
		buy("jy101", 1);
		int gene = id("JY101", 0);
		int gun = id("SQ101", 1);
		int helmet = id("MZ101", 1);
		// the bag dialog sends {code: isequiped, id} for each changed row; a code that is not the row's is ignored
		client.send(114, "data", array(item("JY101", 1, gene), item("SQ101", 0, gun), item("YF101", 0, helmet)));
		// JY101's row goes to 1 and SQ101's to 0. The entry keyed YF101 carries MZ101's row id and
		// is dropped, so MZ101 and the starting YF101 both stay equipped.
		assertEquals(Arrays.asList("JX101=1", "JY101=1", "MZ101=1", "PX101=1", "SQ101=0", "YF101=1"), client.bag());
	}

	@Test
	public void upgradingRaisesTheLevelAndTakesHCoinsUnlessThereAreTooFew() throws Exception {
		buy("sq108", 1);
		// The new row is unequipped, and both upgrades use this same id, so the level changes in
		// place on one row.
		int gun = id("SQ108", 0);
		JSONObject up = client.ask(120, "id", gun, "data", data("SQ108", 50));
		assertEquals(0, up.getInt("code"));
		// 200 - 50 = 150 here, then 150 - 50 = 100 below. Each upgrade takes the money sent and
		// raises the code one level, SQ108 to SQ109 to SQ110.
		assertEquals(150, up.getJSONObject("data").getInt("user_hcoin"));
		up = client.ask(120, "id", gun, "data", data("SQ109", 50));
		assertEquals(0, up.getInt("code"));
		assertEquals(100, up.getJSONObject("data").getInt("user_hcoin"));
		assertEquals(with(START, "SQ110=0"), client.bag());

		// Asking 101 with only 100 held fails with code 1, and leaves both the row and the coins
		// as they were.
		JSONObject poor = client.ask(120, "id", gun, "data", data("SQ110", 101));
		assertEquals(1, poor.getInt("code"));
		assertEquals("金钱不足", poor.getString("info"));
		assertEquals(with(START, "SQ110=0"), client.bag());
		assertEquals(100, client.ask(112).getJSONObject("data").getInt("user_hcoin"));

		// an equipped item is not upgraded, so nothing is paid
		JSONObject equipped = client.ask(120, "id", id("SQ101", 1), "data", data("SQ101", 50));
		assertEquals(1, equipped.getInt("code"));
		assertEquals(with(START, "SQ110=0"), client.bag());
		assertEquals(100, client.ask(112).getJSONObject("data").getInt("user_hcoin"));
	}

	@Test
	public void discardingRemovesOnlyThatRow() throws Exception {
		// Two JX101 rows are bought, so removing one by its id leaves exactly one.
		buy("jx101", 2);
		JSONObject reply = client.ask(121, "id", id("JX101", 0), "data", data("JX101", 0));
		assertEquals(0, reply.getInt("code"));
		assertEquals(with(START, "JX101=0"), client.bag());
	}

	@Test
	public void sellingRemovesOnlyThatRowAndPaysItsHCoins() throws Exception {
		buy("jx101", 2);
		// BagUIDialog's sell button sends the row's name, id and price; 113 has no answer
		JSONObject sale = data("JX101", 30);
		// The sale adds the money sent to the H-coins: 200 + 30 = 230.
		sale.put("id", id("JX101", 0));
		client.send(113, "data", sale);
		assertEquals(with(START, "JX101=0"), client.bag());
		assertEquals(230, client.ask(112).getJSONObject("data").getInt("user_hcoin"));
		// the same row sold again is gone and pays nothing
		client.send(113, "data", sale);
		assertEquals(with(START, "JX101=0"), client.bag());
		assertEquals(230, client.ask(112).getJSONObject("data").getInt("user_hcoin"));
	}

	@Test
	public void skillCheckListsTheEquippedRowsOnly() throws Exception {
		// Items bought with isHurl true end up equipped, as the DL101=1 and SL101=1 rows below
		// show. jx101, bought without it, stays at 0 and is left out of 131's list.
		client.ask(110, "equip_buyMcion", 800, "equip_code", "sl101", "user_mcoin", 5000, "isMall", false, "isHurl", true);
		client.ask(110, "equip_buyMcion", 800, "equip_code", "dl101", "user_mcoin", 4200, "isMall", false, "isHurl", true);
		buy("jx101", 1);
		JSONArray data = client.ask(131).getJSONArray("data");
		assertEquals(with(START, "DL101=1", "SL101=1"), rows(data));
	}

	/** Buys count items with M-coins, as the medicine shop does. */
	private void buy(String code, int count) throws Exception {
		// Each item is priced at 10 M-coins against the 5000 the request states; any code other
		// than 0 fails the calling test at once.
		assertEquals(0, client.ask(110, "equip_buyMcion", 10, "buy_count", count, "equip_code", code, "user_mcoin", 5000, "isMall", false).getInt("code"));
	}

	/** The id of the first bag row with this code and isequiped. */
	private int id(String equip, int isequiped) throws Exception {
		// Reads the whole bag and returns the first match in the reply's order. It throws
		// AssertionError when none matches, so a wrong code fails where it is looked up.
		JSONArray data = client.ask(111).getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject row = data.getJSONObject(i);
			if (row.getString("equip").equals(equip) && row.getInt("isequiped") == isequiped)
				return row.getInt("id");
		}
		throw new AssertionError("no " + equip + " in " + data);
	}

	private static JSONObject data(String name, int money) throws Exception {
		JSONObject data = new JSONObject();
		data.put("name", name);
		data.put("money", money);
		return data;
	}

	/**
	 * The row's code is the key and isequiped its value, beside the row id: the shape request 114
	 * reads.
	 */
	private static JSONObject item(String equip, int isequiped, int id) throws Exception {
		JSONObject item = new JSONObject();
		item.put(equip, isequiped);
		item.put("id", id);
		return item;
	}

	private static JSONArray array(JSONObject... items) {
		JSONArray array = new JSONArray();
		for (JSONObject item : items)
			array.add(item);
		return array;
	}
}
