/*
 * Shows the progress layout in a modal dialog that cannot be cancelled and does not handle key
 * presses, so back does not close it.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import org.evdevel.shqsHHMM.R;

public class AndroidLoadingDialog extends Dialog {

	public AndroidLoadingDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(false);
		this.setContentView(R.layout.progresslayout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
