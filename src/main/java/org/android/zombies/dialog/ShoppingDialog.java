/*
 * Purchase dialog that shows a gift name and two numbers; its second button closes it.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.evdevel.shqsHHMM.R;

public class ShoppingDialog extends Dialog {

	private TextView giftName,HNumber,CNumber;
	private Button button1,button2;
	public ShoppingDialog(final Context context) {
		super(context);
		this.setContentView(R.layout.shopping);
		
		giftName = (TextView) this.findViewById(R.id.giftName);
		HNumber = (TextView) this.findViewById(R.id.HNumber);
		CNumber = (TextView) this.findViewById(R.id.CNumber);
		
		
		button1 = (Button) this.findViewById(R.id.button1);
		
		button2 = (Button) this.findViewById(R.id.button2);
		
		// The second button only dismisses the dialog.
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShoppingDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * Fills the three labels found in the constructor, so it works any time after construction.
	 * Each call replaces button1's click listener.
	 */
	public void setShopping(String gift, String hNumber ,String cNumber) {
		giftName.setText(gift);
		HNumber.setText(hNumber);
		CNumber.setText(cNumber);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
}
