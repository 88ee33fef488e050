/*
 * Provides the kill leaderboard and the settlement at the end of a game. Both work on the user's
 * remain_times row, which holds remain_times, kill_count and survival_time, and settlement also
 * credits coins to the user row.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

/**
 * 排行榜 结算
 */
public class GroundService extends BaseService {

	/**
	 * 提供获取排行榜
	 */
	public void getFighter(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {			
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");	
			// If the user has no remain_times row, getUniqueResult returns an empty object, so
			// getInt throws. The reply is then sent empty.
			JSONObject remian_times=getUniqueResult("select * from remain_times where user_id='"+currentUserId+"'");
			int remain_times_int=remian_times.getInt("remain_times");

			// Lists the top 20 rows by kill_count, leaving out rows with no kills.
			JSONArray res = get("select * from remain_times where kill_count>0 order by kill_count desc limit 20");
			obj.put("type", 115);
			obj.put("data", res);
			obj.put("code",0);
			obj.put("remain_times", remain_times_int);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}
 
	/**
	 * 游戏结束时更新角色信息
	 */
	public void updateGroundInfo(JSONObject data, IoSession session){
		try {	
			JSONObject obj = new JSONObject();
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			long current_timer = data.getLong("timer");
			int current_kill_count = data.getInt("kill_count");
			JSONObject user = getUniqueResult("select * from user where user_id='"+ currentUserId +"'");
			JSONObject times = getUniqueResult("select * from remain_times where user_id='"+ currentUserId +"'");
			int kill_count = times.getInt("kill_count");
			long survival_time = times.getLong("survival_time");

			// Each record keeps its own maximum. Example: a stored 120000 and 10 with a game of
			// 90000 and 15 gives 120000 and 15.
			if(current_timer > survival_time || current_kill_count > kill_count){	
				set("update remain_times set survival_time= "+ Math.max(current_timer, survival_time) +",kill_count="+Math.max(current_kill_count, kill_count)+" where user_id=" + currentUserId);
			}
			
			// Adds timer/1000 (integer division) plus kills to the coin value read before the
			// update. Example: 90500 and 15 add 90 + 15 = 105.
			boolean update = set("update user set user_mcoin= " + (user.getInt("user_mcoin") + current_timer/1000 + current_kill_count) +" where user_id="+ currentUserId );
			// The refreshed user row is sent as type 112 only when the update succeeded; otherwise
			// no reply is sent.
			if(update){		
				JSONObject updatedUser = getUniqueResult("select * from user where user_id='"+ currentUserId +"'");
				obj.put("type", 112);
				obj.put("code",0);
				obj.put("data", updatedUser);
				Controller.getInstance().send(session, obj);
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
}
