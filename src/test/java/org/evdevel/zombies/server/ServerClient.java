package org.evdevel.zombies.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.net.IoSession;
import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.interfaces.MessageListener;
import org.evdevel.zombies.network.ClientNetService;
import org.robolectric.Robolectric;

/**
 * Test helper: starts MainActivity and reaches the in-app server the way BaseGame.create() does.
 */
public class ServerClient implements MessageListener {
	/** The bag a new player starts with, as "EQUIP=isequiped". */
	public static final List<String> START = Arrays.asList("JX101=1", "MZ101=1", "PX101=1", "SQ101=1", "YF101=1");
	public final ClientNetService service;
	/**
	 * Filled by onReceived from the service's thread and read by the test thread, so it needs a
	 * thread-safe queue.
	 */
	private final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<JSONObject>();
	/** What the service reported through onFaild. */
	public final BlockingQueue<String> failures = new LinkedBlockingQueue<String>();

	public ServerClient() {
		// Set before the activity starts so libgdx does not load native libraries under
		// Robolectric.
		GdxNativesLoader.disableNativesLoading = true;
		// Starting MainActivity creates the GameManager instance and its database settings.
		Robolectric.buildActivity(MainActivity.class).setup();
		GameManager manager = (GameManager) GameManager.getIntance();
		// Each client gets its own connection to the same database.
		service = new ClientNetService(manager.getSqliteDriver(), manager.getSqliteUrl());
		service.setMessageListener(this);
		assertTrue(service.connect());
	}

	/** Sends {type, keys...: values...}. */
	public void send(int type, Object... keyValues) throws Exception {
		JSONObject json = new JSONObject();
		json.put("type", type);
		// keyValues alternate key and value. An odd count throws, and keys must be Strings.
		for (int i = 0; i < keyValues.length; i += 2)
			json.put((String) keyValues[i], keyValues[i + 1]);
		service.send(json);
	}

	/** The next reply of this type; replies of other types before it are dropped. */
	public JSONObject reply(int type) throws Exception {
		while (true) {
			// Each wait lasts up to 10 seconds, then the test fails. Pushes of another type are
			// lost.
			JSONObject o = replies.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply " + type, o);
			if (o.getInt("type") == type)
				return o;
		}
	}

	/** Sends a request and waits for its reply of the same type. */
	public JSONObject ask(int type, Object... keyValues) throws Exception {
		send(type, keyValues);
		return reply(type);
	}

	/** Registers and logs in a new user with this login name. */
	public JSONObject register(String name) throws Exception {
		// The nickname equals the login name; the password is always "pw".
		return ask(105, "user_loginname", name, "user_nickname", name, "user_password", "pw");
	}

	/** Registers a player who then goes back to the menu, so he is offline; gives his id. */
	public int offline(String name) throws Exception {
		int id = id(register(name));
		// Sent without waiting; the next ask is answered after it.
		send(203);
		return id;
	}

	/** The bag (111) as sorted "EQUIP=isequiped" strings. */
	public List<String> bag() throws Exception {
		return rows(ask(111).getJSONArray("data"));
	}

	public static List<String> rows(JSONArray data) throws Exception {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++)
			rows.add(data.getJSONObject(i).getString("equip") + "=" + data.getJSONObject(i).getString("isequiped"));
		Collections.sort(rows);
		return rows;
	}

	/** Equipped codes as sorted "EQUIP=1" strings, to compare with START. */
	public static List<String> equipped(List<?> codes) {
		List<String> rows = new ArrayList<String>();
		for (Object code : codes)
			rows.add(code + "=1");
		Collections.sort(rows);
		return rows;
	}

	public static int id(JSONObject reply) throws Exception {
		return reply.getJSONObject("data").getInt("user_id");
	}

	public static List<String> with(List<String> rows, String... more) {
		List<String> all = new ArrayList<String>(rows);
		all.addAll(Arrays.asList(more));
		// Sorted the same way as rows() and equipped(), so lists compare directly.
		Collections.sort(all);
		return all;
	}

	public void onReceived(int type, JSONObject o) {
		// The type parameter is ignored; reply() reads "type" from the object.
		replies.add(o);
	}

	public void onFaild(String error) {
		// String.valueOf turns null into "null", because the queue refuses null.
		failures.add(String.valueOf(error));
	}

	public void onClosed(IoSession session) {
	}

	public void timeout() {
	}
}
