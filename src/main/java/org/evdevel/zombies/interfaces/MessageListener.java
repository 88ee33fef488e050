/*
 * Callbacks for a typed JSON message, a failure text, a closed session and a timeout.
 */
package org.evdevel.zombies.interfaces;

import atg.taglib.json.util.JSONObject;

import org.evdevel.net.IoSession;

public interface MessageListener {
	public void onReceived(int type,JSONObject o);
	public void onFaild(String error);
	public void onClosed(IoSession session);
	public void timeout();
}
