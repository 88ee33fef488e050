/*
 * Lets the platform-independent game code call platform features such as login screens, toasts,
 * sounds, the shop, JSON requests by url, key/value info, progress display and exit.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import org.evdevel.zombies.abstracts.Equipment;

/**
 * 将平台相关的功能反射给java游戏端
 *
 */
public interface BridgeListener {
	public void showLogin();
	public void showRegister();
	public void showSendMessage(int user); 
	public void showToast(String info);
	public void shopTo(Equipment equip);
	public void playSound(String url);
	Object getObject(Object object,String name,String path);
	/**
	 * Overload that builds the result from an already fetched JSON object instead of a name and
	 * path.
	 */
	Object getObject(Object object,JSONObject returndata);
	JSONObject getJsonObject(String url,String method);
	Object getInfo();
	void setInfo(String key,String value);
	void exit();
	void moreGame();
	void showProgress();
	void hiddenProgress();
	void showChatRoom();
	void initDatabase();
	void showSearch();
	void showPause();
}
