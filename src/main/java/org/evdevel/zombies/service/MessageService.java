/*
 * Lists the messages sent to the current user and stores new messages from them to another user.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

public class MessageService extends BaseService {

	public void getMessageList(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// The left join keeps messages whose sender row is missing; their nickname comes back
			// as "". Messages are listed newest first.
			JSONArray arr = get("select user.user_nickname,message.message,message.time from message left "
					+ "join user on message.user_id_from = user.user_id where user_id_to = "
					+ currentUserId + " order by time desc");
			obj.put("code", 0);
			obj.put("type", 117);
			obj.put("data", arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}

	/**
	 * 提供向好友发送消息功能
	 */
	public void sendMessage(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			int user_id = data.getInt("user_id");
			String msg = data.getString("msg");
			set("INSERT INTO message VALUES (NULL,"
					+ currentUserId + "," + user_id + ",'" + quote(msg) + "',datetime('now','localtime'))");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is always an empty object, sent even when reading the request failed.
		Controller.getInstance().send(session, obj);
	}
}
