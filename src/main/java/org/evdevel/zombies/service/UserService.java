/*
 * Serves client requests about player accounts and per-player game state: login and registration,
 * quick-name generation, chat, online-player search, hero and equipment queries, daily run counts,
 * battle results and rewards, and energy. Each handler reads fields from the request JSONObject,
 * queries or updates the user, bag and remain_times tables through the inherited get,
 * getUniqueResult, getCount and set helpers, and most answer with a JSONObject whose "type" number
 * tells the client which reply it is. Login and registration store the user row as the session
 * attribute "curuser" and register the session in the Controller's idSessionMapping and
 * onlinePlayers maps. Most other handlers read the user id back from "curuser", so one of those
 * two calls must come first on the same session. Passwords are saved as "salt:hash" built by
 * hashPassword, and isExist checks against that form.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;
import org.evdevel.zombies.entity.ChatRoom;
import org.evdevel.zombies.util.GeneralUtil;
import org.evdevel.zombies.util.Tools;

/**
 * The handlers read and write no fields of this class; shared state lives in the Controller
 * singleton's maps and in the database, and every handler takes the request parameters and the
 * caller's session.
 */
public class UserService extends BaseService {
	Map<String, String> userOnlines;

	/**
	 * Replies with type 102: code 0 with the user row under "data" when isExist accepts the
	 * credentials, otherwise code 1 with an error message.
	 */
	public void login(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 102);
			String user_loginname = parameters.getString("user_loginname");
			String user_password = parameters.getString("user_password");
			if (isExist(user_loginname, user_password)) {
				JSONObject data = getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy ,user_level,user_exp from user where user_loginname='" + escapeSql(user_loginname) + "'");
				int userId = data.getInt("user_id");
				String user_nickname = data.getString("user_nickname");
				obj.put("code", 0);
				// Drops any session already mapped to this user id; the put further down then maps
				// the id to this session, so a new login replaces the earlier one.
				if (Controller.getInstance().idSessionMapping.containsKey(userId)) {
					Controller.getInstance().idSessionMapping.remove(userId);
				}
				JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id =" + userId);
				JSONArray equipData = new JSONArray();
				for (int j = 0; j < equipList.length(); j++) {
					equipData.put(equipList.getJSONObject(j).getString("equip"));
				}
				obj.put("data", data);
				// The login name and the password as sent are echoed back to the client in the
				// reply.
				obj.put("user_loginname", user_loginname);
				obj.put("user_password", user_password);
				// Later handlers take the user id from this "curuser" row, so it must be set
				// before any of them run on this session.
				session.setAttribute("curuser", data);
				Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
				Controller.getInstance().onlinePlayers.put(data.getInt("user_id"), user_nickname);
				Integer.valueOf(data.getInt("user_id"));
			} else {
				obj.put("code", 1);
				obj.put("info", "用户名或者密码错误!");
			}
			Controller.getInstance().send(session, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断用户是否存在 (密码与保存的 salt:hash 比较; a row saved before hashing holds the password itself)
	 */
	public boolean isExist(String user_loginname, String user_password) {
		// optString yields "" when the row has no user_password value, and the checks below never
		// accept an empty stored value.
		String stored = getUniqueResult("select user_password from user where user_loginname = ?", user_loginname).optString("user_password", "");
		// Without a colon the stored value is compared as plain text; with one it is treated as
		// the "salt:hash" form from hashPassword.
		if (stored.indexOf(':') < 0)
			return stored.length() > 0 && stored.equals(user_password);
		// Re-hashes the given password with the salt before the first colon and compares whole
		// strings: stored "s:h" matches only if hashPassword(password, "s") gives "s:h" again.
		// MessageDigest.isEqual checks every byte instead of stopping at the first difference.
		return MessageDigest.isEqual(stored.getBytes(), hashPassword(user_password, stored.substring(0, stored.indexOf(':'))).getBytes());
	}

	/**
	 * Replies with type 105. The login name is checked first, then the nickname; a duplicate of
	 * either ends with code 1 and a message, and nothing is inserted.
	 */
	public void register(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 105);
			String user_loginname = parameters.getString("user_loginname");// 用户登录名
			int count = getCount("select count(*) rowCount from user where user_loginname='" + escapeSql(user_loginname) + "'");
			if (count > 0) {
				obj.put("code", 1);
				obj.put("info", "用户名已经存在!");
			} else {
				String user_nickname = parameters.getString("user_nickname");// 用户昵称
				count = getCount("select count(*) rowCount from user where user_nickname='" + escapeSql(user_nickname) + "'");
				if (count > 0) {
					obj.put("code", 1);
					obj.put("info", "昵称已经存在!");
				} else {
					String user_password = parameters.getString("user_password");// 用户密码

					// New players start with progress 110, 5000 mcoin, 200 hcoin, energy 24, exp 0
					// and level 1; the password goes through hashPassword with a fresh random
					// salt.
					boolean result = set("insert into user (user_id,user_loginname,user_password,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy,user_exp,user_level) values (null,'" + escapeSql(user_loginname) + "','" + escapeSql(hashPassword(user_password, null)) + "','" + escapeSql(user_nickname) + "','0','0','0','110','5000','200','0','24',0,1)");
					if (result) {
						obj.put("code", 0);
						// Re-reads the row by login name to learn the user_id the database
						// assigned to the insert.
						JSONObject data = getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_level,user_exp from user where user_loginname='" + escapeSql(user_loginname) + "'");
						int user_id = data.getInt("user_id");
						// 得到当前日期 并保存带副本任务数据库
						int time = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date()).toString());
						set("insert into remain_times(update_time,user_id,user_nickname,remain_times,kill_count,survival_time) values(" + time + "," + user_id + ",'" + escapeSql(user_nickname) + "',3,0,'0')");

						obj.put("user_loginname", user_loginname);
						obj.put("user_password", user_password);
						obj.put("data", data);
						session.setAttribute("curuser", data);
						Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
						Controller.getInstance().onlinePlayers.put(data.getInt("user_id"), user_nickname);
						// Five starter items are put in the new player's bag, each row ending in
						// 1.
						int currentUserId = data.getInt("user_id");
						set("INSERT INTO `bag` VALUES (NULL," + currentUserId + ",'SQ101',1);");
						set("INSERT INTO `bag` VALUES (NULL," + currentUserId + ",'JX101',1);");
						set("INSERT INTO `bag` VALUES (NULL," + currentUserId + ",'MZ101',1);");
						set("INSERT INTO `bag` VALUES (NULL," + currentUserId + ",'YF101',1);");
						set("INSERT INTO `bag` VALUES (NULL," + currentUserId + ",'PX101',1)");
					} else {
						obj.put("code", 1);
						obj.put("info", "操作失败!");
					}
				}
			}
			// Sent in every branch, including the duplicate-name and failed-insert cases.
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a temporary login name from the next id of the generate table and sends it as type
	 * 205, without creating an account.
	 */
	public void getRegisterName(JSONObject parameters, IoSession session) {
		JSONObject obj;
		try {
			JSONObject maps = getUniqueResult("select max(id) id from generate");
			String username = "";
			// An empty max(id) means the table has no rows yet, so the first name is built from 1;
			// otherwise from the largest id plus one.
			if (!maps.get("id").toString().equals("")) {
				username = GeneralUtil.getTempUserName(maps.getInt("id") + 1);
			} else {
				username = GeneralUtil.getTempUserName(1);
			}
			// Adding a row raises max(id), so the next call produces a different name; the reply
			// is sent only when this insert succeeds.
			boolean result = set("insert into generate(created_at) values('2015-01-05 00:00:00')");
			if (result) {
				obj = new JSONObject();
				obj.put("type", 205);
				obj.put("user_loginname", username);
				System.out.println("quickRegist_username:" + username);
				Controller.getInstance().send(session, obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replies with type 103 holding every entry in the Controller's chat store, each with its
	 * text, author and time.
	 */
	public void getChatHistory(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			List<ChatRoom> chatrooms = Controller.getInstance().chatinfos.getAllItems();
			obj.put("type", 103);
			obj.put("code", 0);
			JSONArray array = new JSONArray();
			for (ChatRoom chat : chatrooms) {
				JSONObject entry = new JSONObject();
				entry.put("data", chat.getContent());
				entry.put("author", chat.getName());
				entry.put("time", chat.getTime());
				array.put(entry);
			}
			obj.put("data", array);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the message in the chat store, where getChatHistory will find it, and sends it as
	 * type 104 to every mapped session, the sender's included.
	 */
	public void chat(JSONObject parameters, IoSession session) {
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			// The author is the nickname saved in onlinePlayers at login or registration; the time
			// is in milliseconds since the epoch.
			ChatRoom chat = new ChatRoom(Controller.getInstance().onlinePlayers.get(currentUserId), parameters.getString("msg"), System.currentTimeMillis());
			Controller.getInstance().chatinfos.add(chat);
			JSONObject obj = new JSONObject();
			obj.put("type", 104);
			obj.put("code", 0);
			obj.put("data", chat.getContent());
			obj.put("author", chat.getName());
			obj.put("time", chat.getTime());
			for (IoSession sess : Controller.getInstance().idSessionMapping.values()) {
				Controller.getInstance().send(sess, obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the user_isteach key of the request to the current user's row; every other key
	 * is skipped. Sends no reply.
	 */
	public void updateTeach(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			Iterator<String> it = parameters.keys();
			String sql = "update user set ";
			while (it.hasNext()) {
				String key = it.next();
				if (!key.equals("user_isteach"))
					continue;
				String value = parameters.get(key).toString();
				// The column name is wrapped in backticks with inner backticks doubled, and the
				// value goes through escapeSql.
				sql += "`" + key.replace("`", "``") + "`='" + escapeSql(value) + "',";
				obj.put(key, value);
			}
			// Cuts the last character, the comma after the final assignment, before the where
			// clause is appended.
			sql = sql.substring(0, sql.length() - 1) + " where user_id='" + ((JSONObject) session.getAttribute("curuser")).getInt("user_id") + "'";
			set(sql);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replies with type 112 and the current user's row, and marks the tutorial as seen.
	 */
	public void updateUserInfo(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 112);
			obj.put("code", 0);
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			if (parameters.has("user_energy")) {
				int user_energy = parameters.getInt("user_energy");
			}
			// The row is read before the user_isteach update below, so the reply and "curuser"
			// still show 0 on the call that performs it.
			JSONObject data = getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach,user_energy ,user_level, user_exp from user where user_id='" + currentUserId + "'");
			if (data.getInt("user_isteach") == 0) {
				set("update user set user_isteach= 1 where user_id=" + currentUserId);
			}
			obj.put("data", data);
			// Refreshes the session's cached row and mapping with what was just read.
			session.setAttribute("curuser", data);
			Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replies with type 204 listing online players other than the caller whose nickname contains
	 * user_nickname. Each entry carries the player's equipped item codes and an isFriend flag.
	 */
	public void userOnline(JSONObject parameters, IoSession session) {
		try {
			String keyword = parameters.getString("user_nickname");
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			JSONObject maps = new JSONObject();
			JSONArray lists = new JSONArray();
			// 查询所有在线的人
			JSONObject attribute = (JSONObject) session.getAttribute(session.getId());
			Map<Integer, String> onlinePlayers = Controller.getInstance().onlinePlayers;
			Iterator<Integer> iterator = onlinePlayers.keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				if (currentUserId != key) {
					String nickName = onlinePlayers.get(key);
					// A plain substring test, so an empty keyword matches every online player.
					if (nickName.contains(keyword)) {
						JSONObject player = new JSONObject();
						player.put("user_nickname", nickName);
						// 获取好友id

						int userId = key;
						// One bag query and one v_friend count run for each matching player.
						JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id =" + userId);
						player.put("user_id", key);
						JSONArray equipData = new JSONArray();
						for (int j = 0; j < equipList.length(); j++) {
							equipData.put(equipList.getJSONObject(j).getString("equip"));
						}
						int friendCount = getCount("select count(*) rowCount from v_friend where me_id =" + currentUserId + " and user_id=" + userId);
						// 1 when v_friend has at least one row linking the caller to this player,
						// otherwise 0.
						int isFriend = friendCount > 0 ? 1 : 0;
						player.put("isFriend", isFriend);
						player.put("data", equipData);
						lists.add(player);
					}
				} else if (onlinePlayers.get(key).contains(keyword)) {
					maps.put("info", "您搜索的是自己！");
				}
			}
			maps.put("type", 204);
			maps.put("lists", lists);
			Controller.getInstance().send(session, maps);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the caller from both online maps; no reply is sent.
	 */
	public void userExit(JSONObject parameters, IoSession session) {
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			System.out.println(parameters.toString());
			Controller.getInstance().idSessionMapping.remove(currentUserId);
			Map<Integer, String> onlinePlayers = Controller.getInstance().onlinePlayers;
			// The loop stops right after the remove, so the iterator is never advanced over a map
			// that was changed outside it, which fail-fast maps such as HashMap reject.
			Iterator<Integer> iterator = onlinePlayers.keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				if (currentUserId == key) {
					onlinePlayers.remove(key);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the chosen hero and replies with type 119, the same type getHeroInfo uses, holding the
	 * equipped item codes.
	 */
	public void selectHero(JSONObject parameters, IoSession session) {
		try {
			int hero = parameters.getInt("hero");
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			set("update user set hero = " + hero + " where user_id = " + currentUserId);
			JSONObject obj = new JSONObject();
			obj.put("type", 119);

			JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id =" + currentUserId);
			JSONArray equipData = new JSONArray();
			for (int j = 0; j < equipList.length(); j++) {
				equipData.put(equipList.getJSONObject(j).getString("equip"));
			}
			// Both counts are sent as fixed 1s here, while getHeroInfo computes medicalCount from
			// the bag.
			obj.put("hurlCount", 1);
			obj.put("medicalCount", 1);
			obj.put("hero", hero);
			obj.put("data", equipData);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replies with type 119 holding the stored hero, the equipped item codes and counts of usable
	 * items.
	 */
	public void getHeroInfo(JSONObject parameters, IoSession session) {
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int hero = getUniqueResult("select hero from user where user_id = " + currentUserId).getInt("hero");
			int hurlCount = 0;
			int medicalCount = 0;
			JSONObject obj = new JSONObject();

			JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id =" + currentUserId);
			JSONArray equipData = new JSONArray();
			for (int j = 0; j < equipList.length(); j++) {
				String equipmentName = equipList.getJSONObject(j).getString("equip");
				equipData.put(equipmentName);
				// For an equipped item whose position is BLOOD, medicalCount becomes how many bag
				// rows hold that code; with several such items equipped, the last one in the list
				// sets it.
				if (Tools.getEquipPosition(equipmentName) == Tools.EquipPosition.BLOOD) {
					medicalCount = getCount("select count(*) rowCount from bag where user_id = " + currentUserId + " and equip = '" + equipmentName + "'");
				}
			}
			obj.put("type", 119);
			obj.put("hero", hero);
			obj.put("hurlCount", hurlCount);
			obj.put("medicalCount", medicalCount);
			obj.put("data", equipData);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves hp and attack and, only when the update succeeds, replies with type 125 holding the
	 * values read back.
	 */
	public void updateHPAttack(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 125);
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int hp = parameters.getInt("hp");
			int attack = parameters.getInt("attack");
			boolean result = set("update user set user_hp= " + hp + ",user_attack=" + attack + " where user_id=" + currentUserId);
			if (result) {
				obj.put("code", 0);
				JSONObject data = getUniqueResult("select user_hp,user_attack from user where user_id='" + currentUserId + "'");
				obj.put("data", data);
				Controller.getInstance().send(session, obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replies with type 122 holding today's remaining runs; on the first call of a new day the
	 * count is reset to 3 first.
	 */
	public void getTimes(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 122);
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int before_time = getUniqueResult("select * from remain_times where user_id='" + currentUserId + "'").getInt("update_time");
			Integer currentDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date()).toString());
			// Both values are yyyyMMdd integers, so an update_time from any earlier day is smaller
			// and triggers the reset.
			if (currentDate > before_time) {
				set("update remain_times set update_time= " + currentDate + ",remain_times=3 where user_id=" + currentUserId);
			}
			// Read again so the reply shows the value after a possible reset.
			int remain_times = getUniqueResult("select * from remain_times where user_id='" + currentUserId + "'").getInt("remain_times");
			obj.put("remain_times", remain_times);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses one run: with a count of 3 it stores 2 and replies type 123, code 0, remain_times 2. At
	 * 0 it replies code 1 with a message and changes nothing.
	 */
	public void updateTimes(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 123);
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int remain_times = getUniqueResult("select remain_times from remain_times where user_id='" + currentUserId + "'").getInt("remain_times");
			if (remain_times > 0) {
				boolean result = set("update remain_times set remain_times = " + (remain_times - 1) + " where user_id='" + currentUserId + "'");
				if (result) {
					obj.put("code", 0);
					obj.put("remain_times", remain_times - 1);
				} else {
					obj.put("code", 1);
				}
			} else {
				obj.put("code", 1);
				obj.put("info", "今天的剩余次数已经用完！");
			}
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a finished battle: adds experience with at most one level-up, coins and story
	 * progress, and bag rewards, then replies with type 126.
	 */
	public void fightOverInfo(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", 126);
			obj.put("code", 0);
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			JSONObject data = getUniqueResult("select * from user where user_id='" + currentUserId + "'");

			int user_exp = data.getInt("user_exp");
			int user_level = data.getInt("user_level");
			int obtain_exp = parameters.getInt("obtain_exp");

			int countExp = user_exp + obtain_exp;
			// The threshold for the current level sits at index level - 1, so level 1 uses exp[0].
			int nextExp = Tools.exp[user_level - 1];
			// If exp[1] held 100, a level 2 player with 80 exp who gains 30 reaches 110, goes to
			// level 3 and gets need_exp = exp[2] - 110, since exp is kept as a running total. Only
			// one level is gained per call, even past several thresholds.
			if (countExp >= nextExp) {
				set("update user set user_level=user_level+1,user_exp=user_exp+" + obtain_exp + " where user_id='" + currentUserId + "'");
				int nextnextExp = Tools.exp[user_level];
				int next = nextnextExp - countExp;
				obj.put("level", user_level + 1);
				obj.put("need_exp", next);
			} else {
				set("update user set user_exp=user_exp+" + obtain_exp + " where user_id='" + currentUserId + "'");
				int next = nextExp - countExp;
				obj.put("need_exp", next);
				obj.put("level", user_level);
			}

			int user_mcoin = data.getInt("user_mcoin");
			int user_progress = data.getInt("user_progress");
			int user_max_task = data.getInt("user_max_task");
			int update_progress = parameters.getInt("update_progress");
			// The task index comes from hundreds of progress: 350 gives 3 - 1 = 2.
			int update_max_task = (update_progress / 100) - 1;
			int up_mcoin = parameters.getInt("up_mcoin");
			// Only progress above the stored value moves progress and user_max_task; otherwise
			// only coins are added.
			if (update_progress > user_progress) {
				// Progress 710 is handled on its own: below max task 7 the row gets progress 680
				// and user_max_task 7 while the reply reports 6; at 7 or more only coins are
				// added.
				if (update_progress == 710) {
					if (user_max_task < 7) {
						obj.put("user_max_task", 6);
						set("update user set user_progress= " + 680 + ",user_mcoin= " + (user_mcoin + up_mcoin)
								+ ",user_max_task= " + 7 + " where user_id="
								+ currentUserId);
					} else {
						set("update user set user_mcoin= " + (user_mcoin + up_mcoin) + " where user_id="
								+ currentUserId);
					}
				} else if (update_max_task > user_max_task) {
					// With stored max task 1 and new progress 350, the index 2 is higher, so
					// progress, coins and max task are all written.
					obj.put("user_max_task", update_max_task);
					set("update user set user_progress= " + update_progress + ",user_mcoin= " + (user_mcoin + up_mcoin)
							+ ",user_max_task= " + update_max_task + " where user_id="
							+ currentUserId);
				} else {
					set("update user set user_progress= " + update_progress + ",user_mcoin= " + (user_mcoin + up_mcoin)
							+ " where user_id="
							+ currentUserId);
				}
			} else {
				set("update user set user_mcoin= " + (user_mcoin + up_mcoin) + " where user_id="
						+ currentUserId);
			}

			// 装备奖励写进数据库
			if (parameters.has("equip_code") && parameters.getString("equip_code") != null && !"".equals(parameters.getString("equip_code"))) {
				// The upper-cased code is turned into a reward list by Tools.getjiangli, which
				// must hold at least one item for the insert below.
				String equip_code = parameters.getString("equip_code").toUpperCase();
				// 获取奖励
				List<String> rewards = Tools.getjiangli(equip_code);
				// 背包里加东西
				String sql = "";
				// The first reward fills the VALUES clause and each further one is appended as
				// another row tuple, so three rewards make one INSERT of three rows.
				for (int i = 1; i < rewards.size(); i++) {
					sql += ",('" + currentUserId + "','" + rewards.get(i) + "')";
					System.out.println(sql);
				}
				set("insert into bag(user_id,equip) values('" + currentUserId + "','" + rewards.get(0) + "')" + sql);
			}

			// "curuser" gets the row read before this battle's updates, so it keeps the old level,
			// exp and coins.
			session.setAttribute("curuser", data);
			Controller.getInstance().idSessionMapping.put(data.getInt("user_id"), session);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the rewards for equip_code to the bag and taskmcoin to the coins read first; sends no
	 * reply.
	 */
	public void fightReward(JSONObject parameters, IoSession session) {
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_mcoin = getUniqueResult(
					"select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach from user where user_id='" + currentUserId
							+ "'").getInt("user_mcoin");
			String equip_code = parameters.getString("equip_code").toUpperCase();
			// 获取奖励
			List<String> rewards = Tools.getjiangli(equip_code);
			// 背包里加东西
			String sql = "";
			for (int i = 1; i < rewards.size(); i++) {
				sql += ",('" + currentUserId + "','" + rewards.get(i) + "')";
				System.out.println(sql);
			}
			set("insert into bag(user_id,equip) values('" + currentUserId + "','" + rewards.get(0) + "')" + sql);
			int mcoin = parameters.getInt("taskmcoin");
			set("update user set user_mcoin=" + (mcoin + user_mcoin) + " where user_id=" + currentUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds 1 energy to every user row at once, not only online players; being static, it needs no
	 * service instance.
	 */
	public static void updateEnergy() {
		System.out.println("test");
		set("update user  set user_energy = user_energy+1", true);
	}

	/**
	 * Adds the requested amount to the caller's energy and, when the update succeeds, replies with
	 * type 112 holding the whole refreshed row.
	 */
	public void updateEnergy(JSONObject parameters, IoSession session) {
		try {
			JSONObject obj = new JSONObject();
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			int user_energy = parameters.getInt("user_energy");
			boolean update = set("update user  set user_energy = user_energy +" + user_energy + " where user_id='" + currentUserId + "'");
			if (update) {
				JSONObject data = getUniqueResult("select * from user where user_id='" + currentUserId + "'");
				obj.put("type", 112);
				obj.put("code", 0);
				obj.put("data", data);
				Controller.getInstance().send(session, obj);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escapeSql(String value) {
		// A null value is handed back unchanged.
		if (value == null) {
			return null;
		}
		// Doubles each single quote, so it's becomes it''s inside the literal.
		return value.replace("'", "''");
	}

	// Gives "salt:hash" for a password: PBKDF2 with the given hex salt, or a new random one when salt is null
	private static String hashPassword(String password, String salt) {
		try {
			// A new salt is 16 random bytes written as 32 hex digits; %032x keeps leading zeros so
			// the length is fixed.
			if (salt == null) {
				byte[] bytes = new byte[16];
				new SecureRandom().nextBytes(bytes);
				salt = String.format("%032x", new BigInteger(1, bytes));
			}
			// PBKDF2 with HMAC-SHA1, 10000 iterations and a 160-bit key gives 20 bytes; the salt's
			// hex text is used as the salt bytes.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 160)).getEncoded();
			// %040x pads the 20 hash bytes to 40 hex digits, so a generated salt gives 32 + 1 + 40
			// = 73 characters.
			return salt + ":" + String.format("%040x", new BigInteger(1, hash));
		} catch (GeneralSecurityException e) {
			// The checked exception is wrapped in an unchecked IllegalStateException, which the
			// JSONException catches of the handlers do not intercept.
			throw new IllegalStateException(e);
		}
	}
}
