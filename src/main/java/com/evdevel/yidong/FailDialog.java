/*
 * Shows a purchase failure message, passed in at construction, in the buyresult layout, with one
 * button that closes it.
 */
package com.evdevel.yidong;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.evdevel.shqsHHMM.R;

public class FailDialog extends Dialog {
	String info;

	public FailDialog(Context context,String info) {
		super(context, R.style.no_title_dialog);
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyresult);
		// info comes from the server reply and is shown as-is.
		setValue(R.id.cz_info, info);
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
