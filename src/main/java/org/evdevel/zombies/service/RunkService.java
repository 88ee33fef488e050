/*
 * Builds the leaderboard reply for the session's user and sends it through the Controller. It
 * loads every row of v_runk. For each ranked user it attaches the equipped item codes from bag
 * under "data" and an isFriend flag from v_friend. The equipment and friend lookups are both
 * indexed by the user_id string.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

public class RunkService extends BaseService {
	/**
	 * 获取排行榜 runks
	 * @param parameters
	 * @param session
	 */
	public void getRunks(JSONObject parameters, IoSession session){
		JSONObject obj = new JSONObject();
		try {
			// Requires the session to hold a "curuser" JSON object with a user_id, which is used
			// to pick the caller's friends.
			int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
			//装备信息
			JSONObject equip = getWithKeyValue("select bag.user_id ,equip from bag where bag.isequiped=1 and bag.user_id in(select user_id from v_runk)", "user_id", false);
			//好友
			JSONObject friends = getWithKeyValue("select v_friend.user_id from v_friend where me_id="+currentUserId,"user_id",true);

			//排行榜数据
			JSONArray data = get("select * from v_runk");

			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonObject = data.getJSONObject(i);

				//装备
				String userId = jsonObject.getString("user_id");
				JSONArray equipList = new JSONArray();  //记录的是bag表中数据

				// A ranked user with no equipped rows keeps the empty array, so "data" is sent as
				// [] rather than left out.
				if(equip.has(userId)){
					equipList = equip.getJSONArray(userId);
				}
				JSONArray equipData = new JSONArray(); //存发送的数据
				for (int j = 0; j < equipList.length(); j++) {
					equipData.put(equipList.getJSONObject(j).getString("equip"));
				}
				jsonObject.put("data",equipData); //装备

				//好友
				jsonObject.put("isFriend", friends.has(userId) ? 1 : 0);//好友
			}

			// The reply is sent even after a JSONException, so a failure part-way still yields a
			// message, possibly without data or code.
			obj.put("type", 101);
			obj.put("data", data);
			obj.put("code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
		return;
	}

}
