/*
 * Dialog for sending a text message to the user whose id is passed to the constructor. Pressing
 * send closes the dialog and posts the check-and-send work to MainActivity's handler.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.utils.MinGanCi;

public class SendMessageDialog extends Dialog {

	public EditText edit;
	public Context context;
	
	public SendMessageDialog(final Context context, int theme, final int user_id) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.sendmessage_dialog);
		
		edit = (EditText) this.findViewById(R.id.edit);
		
		Button send = (Button) this.findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed first; the EditText still holds its text when the posted
				// Runnable reads it. The context must be a MainActivity, or the cast below fails.
				SendMessageDialog.this.dismiss();
				((MainActivity)context).handler.post(new Runnable(){

					@Override
					public void run() {
						final String content = edit.getText().toString().trim();
						// Blank input is dropped silently.
						if(content == "" || "".equals(content.trim())) {
							return;
						} else {
							// Flagged text is cleared and never sent.
							if (MinGanCi.isMinGan(content)) {
								Toast.makeText(context, "消息含有敏感词，已被屏蔽!", Toast.LENGTH_SHORT).show();
								edit.setText("");
							} else {
								try {
									// Request 116 carries the target user_id and the trimmed text.
									BaseGame.getIntance().send(116, new String[] { "user_id", "msg" },
											new Object[] { user_id, content });
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				
			}
		});
	}
	
    /**
     * Returns false without calling the superclass, so Dialog's own key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
    }
}
