/*
 * Serves the friend list, random friend suggestions, and adding or removing a friendship. Each
 * player listed gets an isFriend marker and a "data" array of the names of their equipped bag
 * items, fetched with one query per player. Adding and removing push the result to every online
 * session of either party, found through the Controller's idSessionMapping.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Map;
import java.util.Random;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

public class FriendService extends BaseService {

	/**
	 * 获取用户好友列表
	 */
	public void getFriendList(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			String.valueOf(new Random().nextInt());

			// v_friend is queried by me_id, and its rows describe the players who are friends of
			// the current user.
			JSONArray friends = get("select v_friend.user_id,v_friend.user_nickname,v_friend.user_level"
					+ " from v_friend where me_id = '" + currentUserId + "'");
			for(int i = 0;i < friends.length();i ++){
				JSONObject jsonObject = friends.getJSONObject(i);
				int userId = jsonObject.getInt("user_id");
				JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id ="+userId);
				JSONArray equipData= new JSONArray();
				for(int j = 0;j < equipList.length();j ++){
					// Only the equip names are kept, so each player's "data" becomes a plain array
					// of strings.
					equipData.put(equipList.getJSONObject(j).getString("equip"));
				}
				jsonObject.put("isFriend", 1);
				jsonObject.put("data", equipData);
			}
			obj.put("code", 0);
			obj.put("type", 106);
			obj.put("data", friends);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}

	/**
	 * 获取推荐好友列表(随机)
	 */
	public void getRecommendFriendList(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// Picks up to 20 players in random order. It leaves out the current user and anyone
			// already listed in v_friend for them.
			JSONArray players = get("select user_id,hero,user_nickname,user_level from user where not exists(select * from v_friend where me_id=" + currentUserId + " and user_id = user.user_id) and user_id != '" + currentUserId + "' order by random() limit 20");
			for(int i = 0;i < players.length();i ++){
				JSONObject jsonObject = players.getJSONObject(i);
				int userId = jsonObject.getInt("user_id");
				JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id ="+userId);
				JSONArray equipData= new JSONArray();
				for(int j = 0;j < equipList.length();j ++){
					equipData.put(equipList.getJSONObject(j).getString("equip"));
				}
				jsonObject.put("isFriend", 0);
				jsonObject.put("data", equipData);
			}
			obj.put("code", 0);
			obj.put("type", 107);
			obj.put("data", players);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}

	/**
	 * 删除好友
	 */
	public void deleteFriend(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// The friend's user id arrives as the integer value of the request's "data" key.
			int friend_id = data.getInt("data");
			set("delete from friend where user_id_me = " + currentUserId
					+ " and user_id_you = " + friend_id + " or user_id_me = "
					+ friend_id + " and user_id_you =" + currentUserId);

			Map<Integer, IoSession> maps = Controller.getInstance().idSessionMapping;
			// The loop checks every online id and sends to each one that matches either party;
			// offline users get nothing. Both sessions receive the same type 200 object carrying
			// friend_id.
			for (Integer id : maps.keySet()) {
				if (friend_id == id || currentUserId == id) {
					obj.put("code", 0);
					obj.put("type", 200);
					obj.put("data", friend_id);
					IoSession sess = maps.get(id);
					Controller.getInstance().send(sess, obj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加好友
	 */
	public void insertFriend(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			int friend_id = data.getInt("data");
			// Adding yourself does nothing and sends no reply.
			if (currentUserId != friend_id) {
				set("insert into friend (user_id_me,user_id_you,time) values ("
						+ currentUserId + "," + friend_id + ",datetime('now','localtime'))");
				JSONArray friendRows = get("select user_id,hero,user_nickname from user where user_id = '" + friend_id + "'");			
				JSONArray equipList = get("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id ="+friend_id);
				JSONArray equipData= new JSONArray();
				for(int j = 0;j < equipList.length();j ++){
					equipData.put(equipList.getJSONObject(j).getString("equip"));
				}
				// An unknown friend_id yields no rows, so this throws JSONException after the
				// insert has already run, and nothing is sent.
				JSONObject jsonObject = friendRows.getJSONObject(0);
				jsonObject.put("isFriend", 1);
				jsonObject.put("data", equipData);
				obj.put("code", 0);
				obj.put("type", 201);
				obj.put("data", jsonObject);
			
				Map<Integer, IoSession> maps = Controller.getInstance().idSessionMapping;
				for (Integer id : maps.keySet()) {
					// Both parties are sent the same type 201 payload, which describes friend_id.
					if (friend_id == id || currentUserId == id) {
						IoSession sess = maps.get(id);
						Controller.getInstance().send(sess, obj);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
