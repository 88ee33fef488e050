/*
 * Handles bag requests for the player stored in the session attribute "curuser". Each method reads
 * user_id from that object, reads or changes rows of the bag and user tables through the
 * BaseService helpers, and most reply through the Controller singleton. sellItem, updateBag and
 * useItem send no reply. A missing "curuser" attribute raises a NullPointerException, which is not
 * caught here; only JSONException is.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Iterator;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

public class BagService extends BaseService {

	/**
	 * 提供获取背包物品信息
	 */
	public void getBag(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// Reply type 111 lists equip, isequiped and id for every bag row of the user. If a
			// JSONException occurs, the partly filled object is still sent.
			JSONArray equipList = get("select equip,isequiped,id from bag where user_id ="
					+ currentUserId);
			obj.put("code", 0);
			obj.put("type", 111);
			obj.put("data", equipList);
			obj.put("code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}

	/**
	 * 卖掉物品
	 */
	public void sellItem(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// Item fields come from the nested "data" object. "name" must be present, but its
			// value is not used.
			obj = data.getJSONObject("data");
			obj.getString("name");

			int money = obj.getInt("money");
			int id = obj.getInt("id");
			// only a row of the player's own bag is paid for
			boolean owned = getUniqueResult("select id from bag where user_id = ? and id = ?", currentUserId, id).has("id");
			set("delete from bag where user_id = " + currentUserId
					+ " and id= '" + id + "'");
			// The delete runs whether or not the row was owned. The coins go in only when the
			// ownership check found the row, for example user_hcoin plus 50 when money is 50.
			if (owned) {
				set("update user set user_hcoin = user_hcoin+" + money
						+ " where user_id = " + currentUserId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 升级装备
	 */
	public void upgradeEquip(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			obj = data.getJSONObject("data");
			// The bag id is read from the top-level request, while money comes from the nested
			// "data" object.
			int id = data.getInt("id");
			int money = obj.getInt("money");
			JSONObject result = getUniqueResult("select user_hcoin from user where user_id = "
					+ currentUserId);
			int hcoin = result.getInt("user_hcoin");
			// the item is the unequipped bag row with this id, whatever name the request gives
			JSONObject row = getUniqueResult("select equip from bag where user_id = ? and isequiped = 0 and id = ?", currentUserId, id);
			// The coin check runs first. If there are too few coins, the reply reports that case
			// even when the money value or the row is also invalid.
			if (hcoin < money) {
				obj.put("code", 1);
				obj.put("type", 120);
				obj.put("info", "金钱不足");
			} else if (money < 0 || !row.has("equip")) {
				obj.put("code", 1);
				obj.put("type", 120);
				obj.put("info", "操作失败!");
			} else {

				String equipName = row.getString("equip");
				// characters 3-4 of the equip name hold its two-digit level
				int level = Integer.valueOf(equipName.substring(3, 5));
				// Example: "ABC07" gives level 7, then 8, padded to "08", so the name becomes
				// "ABC08". "ABC09" becomes "ABC10". A level of 99 becomes "100", which makes the
				// name one character longer.
				level++;
				String newLevel;
				if (level < 10) {
					newLevel = "0" + level;
				} else {
					newLevel = level + "";
				}
				equipName = equipName.substring(0, 3) + newLevel;
				set("update bag set equip= '" + quote(equipName) + "' where user_id = "
						+ currentUserId + " and isequiped = 0 and id= '" + id
						+ "'");

				set("update user set user_hcoin = user_hcoin-" + money
						+ " where user_id = " + currentUserId);
				obj.put("code", 0);
				obj.put("type", 120);
				obj.put("isMall", true);
				JSONObject cUser = getUniqueResult("select user_id,user_loginname,user_nickname,user_win,user_lose,user_max_task,user_progress,user_mcoin,user_hcoin,user_isteach from user where user_id='"
						+ currentUserId + "'");
				obj.put("data", cUser);
			}
			// obj is the request's nested data object with fields added, so every reply also
			// carries the request's own fields, such as money.
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 丢弃物品
	 */
	public void discardEquip(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			obj = data.getJSONObject("data");
			obj.getString("name");
			// Only the row with this top-level id is deleted. The reply is the nested data object,
			// marked code 0 and type 121.
			int id = data.getInt("id");
			set("delete from bag where user_id = " + currentUserId
					+ " and id= '" + id + "'");
			obj.put("code", 0);
			obj.put("type", 121);
			Controller.getInstance().send(session, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新背包数据
	 */
	public void updateBag(JSONObject data, IoSession session) {
		JSONArray obj = new JSONArray();
		try {

			int currentUserId = ((JSONObject) session.getAttribute("curuser"))
					.getInt("user_id");
			// Each element maps equip names to the wanted isequiped value, alongside an "id". The
			// update only applies when the row holds the opposite state. Example:
			// {"id":5,"ABC01":1} changes row 5 named ABC01 from 0 to 1.
			obj = data.getJSONArray("data");
			for (int i = 0; i < obj.length(); i++) {
				JSONObject item = (JSONObject) obj.get(i);
				Iterator it = item.keys();
				while (it.hasNext()) {
					int id = item.getInt("id");
					String name = (String) it.next();
					int isequip = item.getInt(name);
					int newValue;
					if (isequip == 1) {
						newValue = 0;
					} else {
						newValue = 1;
					}
					System.err.println("********update bag set isequiped = "
							+ isequip + " where user_id = " + currentUserId
							+ " and isequiped = " + newValue + " and id = '"
							+ id + "'");
					set("update bag set isequiped = " + isequip
							+ " where user_id = " + currentUserId
							+ " and isequiped = " + newValue + " and id = '"
							+ id + "' and equip = '" + quote(name) + "'");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Consumes medical and hurl items. The names are upper-cased, and "-1" or a count of 0 or less
	 * skips that kind.
	 */
	public void useItem(JSONObject data,IoSession session){
		JSONObject obj = new JSONObject();
		try {

			int currentUserId = ((JSONObject)session.getAttribute("curuser")).getInt("user_id");
			String medical = data.getString("medical").toUpperCase();
			int medical_count = data.getInt("medical_count");
			String hurl = data.getString("hurl").toUpperCase();
			int hurl_count = data.getInt("hurl_count");
			if(!"-1".equals(medical) && medical_count >0){
				JSONArray items = get("select id from bag where user_id = " + currentUserId + " and equip= '" + quote(medical) + "'");
				// Rows are only deleted when enough exist. Example: 3 matching rows and a count of
				// 2 delete the first two ids, then the check below marks the third as equipped. A
				// count of 4 deletes nothing.
				if(medical_count <= items.length()){
					for(int i = 0; i < medical_count; i++){
						set("delete from bag where user_id = " + currentUserId + " and id= '" +items.getJSONObject(i).getInt("id")+ "'");
					}
				}
				// The row at index count is the first one left after the deletions, and it becomes
				// the equipped one.
				if(medical_count < items.length()){
					set("update bag set isequiped = 1  where user_id = " + currentUserId + " and equip= '" + quote(medical) + "' and id = '" + items.getJSONObject(medical_count).getInt("id")+"'");
				}
			}
			if(!"-1".equals(hurl) && hurl_count > 0){
				JSONArray items = get("select id from bag where user_id = " + currentUserId + " and equip= '" + quote(hurl) + "'");
				if(hurl_count <= items.length()){
					for(int i = 0; i < hurl_count; i++){
						set("delete from bag where user_id = " + currentUserId + " and id= '" + items.getJSONObject(i).getInt("id") + "'and equip= '" + quote(hurl) + "'");
					}
				}
				if(hurl_count < items.length()){
					set("update bag set isequiped = 1  where user_id = " + currentUserId + " and equip= '" + quote(hurl) + "' and id = '" + items.getJSONObject(hurl_count).getInt("id")+"'");
				}
			}
			obj.put("code", 0);
			obj.put("type", 121);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply type 131 carries every column of the user's equipped bag rows and has no "code" field.
	 */
	public void checkSkill(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			int currentUserId = ((JSONObject) session.getAttribute("curuser")).getInt("user_id");
			System.out.println("currentUserId" +currentUserId);
			JSONArray res = get("select * from bag where user_id='"+ currentUserId +"'and  isequiped=1 " );
			obj.put("data",res);
			obj.put("type",131);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
		
	}

}
