package com.evdevel.yidong;

/**
 * Result of sending an SMS: onOk on success, onFaild with a reason code on failure.
 */
public interface SMSCallback {
	/**
	 * 短信发送成功
	 * 
	 */
	void onOk();

	/**
	 * 短信发送失败
	 * 
	 * @param reason
	 *            原因代码
	 */
	void onFaild(int reason);
}
