/*
 * Stand-in for the billing SDK (mm.purchasesdk), which is not in this repository: only the members
 * the game calls. It reaches no billing service and never takes money: init reports that it has
 * finished, and every order answers "not paid".
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final String INIT_FINISHED = "0";
	// Not one of the codes MM.IAPListener takes as paid (1030000, 1090003).
	private static final String NOT_PAID = "-1";

	private static Purchase instance;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		// The stand-in talks to no billing service, so it has no use for them.
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(NOT_PAID, info);
	}

	public static String getReason(String code) {
		if (INIT_FINISHED.equals(code)) {
			return "初始化完成";
		}
		if (NOT_PAID.equals(code)) {
			return "未付款";
		}
		return code;
	}
}
