package com.evdevel.yidong;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.evdevel.shqsHHMM.R;

/**
 * Tells that the named item was bought; the single button only closes it.
 */
public class SuccessDialog extends Dialog {
	String name;

	public SuccessDialog(Context context, String name) {
		super(context, R.style.no_title_dialog);
		this.name = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyresult);
		setValue(R.id.cz_info, name + " 购买成功!");
		findViewById(R.id.cz_sub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void setValue(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(text);
	}
}
