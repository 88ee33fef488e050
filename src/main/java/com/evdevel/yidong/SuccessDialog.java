package com.evdevel.yidong;

import android.content.Context;

/**
 * Tells that the named item was bought; the single button only closes it.
 */
public class SuccessDialog extends FailDialog {

	public SuccessDialog(Context context, String name) {
		// The success notice is appended to the item name with no space.
		super(context, name + " 购买成功!");
	}
}
