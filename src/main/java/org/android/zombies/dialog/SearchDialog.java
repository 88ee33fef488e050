/*
 * Blank input only shows a toast and leaves the dialog open; anything else is sent under the key
 * user_nickname and the dialog closes, even when building the request fails.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.shqsHHMM.R;

/**
 * Asks for a nickname and sends the online-player search (type 204); FriendUIDialog shows the
 * reply.
 */
public class SearchDialog extends Dialog {
	private EditText input;

	public SearchDialog(final Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.search);
		input = (EditText) findViewById(R.id.input);
		Button search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so a name made only of spaces counts as empty and is refused.
				String nickname = input.getText().toString().trim();
				if ("".equals(nickname)) {
					Toast.makeText(context, "请输入玩家昵称", Toast.LENGTH_SHORT).show();
				} else {
					try {
						BaseGame.getIntance().send(204,
								new String[] { "user_nickname" },
								new Object[] { nickname });
					} catch (JSONException e) {
						// After a JSON build failure the trace is printed and the dialog still
						// closes below, with nothing sent.
						e.printStackTrace();
					}
					dismiss();
				}
			}
		});
	}
}
