/*
 * Sends every notice row, newest notice_times first, as reply type 100. The reply is sent even if
 * building it failed.
 */
package org.evdevel.zombies.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.controller.Controller;

public class NoticeService extends BaseService {

	/**
	 * 提供获取公告信息
	 */
	public void getNotices(JSONObject data, IoSession session) {
		JSONObject obj = new JSONObject();
		try {
			JSONArray arrays = get("select * from notice order by notice_times desc");
			obj.put("code", 0);
			obj.put("type", 100);
			obj.put("data", arrays);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Controller.getInstance().send(session, obj);
	}
}
