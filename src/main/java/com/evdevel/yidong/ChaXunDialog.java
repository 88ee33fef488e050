/*
 * Prompt shown when a purchase result has not arrived in time. It displays the transaction's cpp
 * and offers cancel or query. Both buttons close the prompt; query then calls chaxun with the
 * stored cpp, which does nothing unless a subclass overrides it, as Buydialog does.
 */
package com.evdevel.yidong;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.evdevel.shqsHHMM.R;

public class ChaXunDialog extends Dialog {
	private String cpp;
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View.OnClickListener subListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			chaxun(cpp);
		}

	};
	public ChaXunDialog(Context context, String cpp) {
		super(context, R.style.no_title_dialog);
		this.cpp = cpp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_retry);
		findViewById(R.id.cz_cancel).setOnClickListener(cancelListener);
		findViewById(R.id.cz_chaxun).setOnClickListener(subListener);
		//交易码.
		setValue(R.id.cz_trans_code, cpp);
	}

	private void setValue(int id,String text){
		TextView tv = (TextView) findViewById(id);
		tv.setText(text);
	}
	protected void chaxun(String cpp) {

	}
}
