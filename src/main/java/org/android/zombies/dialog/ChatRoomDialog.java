/*
 * Chat window. Showing it registers it as a message listener and sends request 103. Dismissing it
 * removes the listener. The send button checks the text and sends type 104 with a "msg" field.
 * Replies are parsed in onReceived on whatever thread calls it, and adapter changes are posted
 * through MainActivity's handler. The context must therefore be a MainActivity, or the casts throw
 * ClassCastException.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.net.IoSession;
import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.entity.ChatRoom;
import org.evdevel.zombies.interfaces.MessageListener;
import org.evdevel.zombies.utils.MinGanCi;

public class ChatRoomDialog extends Dialog implements MessageListener {
	public EditText edit;
	public ChatRoomAdapter adapter;
	public Context context;

	@SuppressWarnings("deprecation")
	public ChatRoomDialog(final Context context, final int theme) {
		super(context, theme);
		this.context = context;
		this.setContentView(R.layout.chatroom_dialog);
		final ListView lv = (ListView) findViewById(R.id.listview1);
		// 处理listview点击的背景为透明
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		edit = (EditText) findViewById(R.id.edit);
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MainActivity) context).handler.post(new Runnable() {
					public void run() {
						try {
							String msg = edit.getText().toString().trim();
							// Blank input only shows a toast. Text with a sensitive word is
							// cleared and not sent. Text that is sent stays in the box.
							if (msg == ("") || "".equals(msg.trim())) {
								Toast.makeText(context, "消息不能为空", Toast.LENGTH_SHORT)
										.show();
							} else if (MinGanCi.isMinGan(msg)) {
								Toast.makeText(context, "消息含有敏感词，已被屏蔽!",
										Toast.LENGTH_SHORT).show();
								edit.setText("");
							} else {
								BaseGame.getIntance().send(
										104, new String[] {
												"msg" }, new Object[] { msg });
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
		Button close = (Button) findViewById(R.id.close);
		close.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		adapter = new ChatRoomAdapter(context);
		lv.setAdapter(adapter);
	}

	/**
	 * Returning false without calling super means the back key does not close this dialog; only
	 * the close button does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Removes the listener added in show before the dialog closes.
	 */
	@Override
	public void dismiss() {
		BaseGame.getIntance().removeMessageListener(this);
		super.dismiss();
	}

	@Override
	public void show() {
		// The listener is in place before send(103), so the reply can be delivered to it.
		BaseGame.getIntance().addMessageListener(this);
		try {
			BaseGame.getIntance().send(103);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.show();
	}

	@Override
	public void onReceived(int type, JSONObject data) {
		try {
			System.out.println("data:" + data.toString());
			switch (type) {
			// Each array element needs author, data and time. They go through addItems, so with 25
			// entries and the default limit, only the last 20 remain.
			case 103:
				JSONArray array = data.getJSONArray("data");
				// Parsed here, added to the adapter on the UI thread.
				final List<ChatRoom> history = new ArrayList<ChatRoom>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					history.add(new ChatRoom(json.getString("author"), json.getString("data"), json.getLong("time")));
				}
				((MainActivity) context).handler.post(new Runnable() {
					public void run() {
						for (ChatRoom chat : history)
							adapter.addItems(chat);
						adapter.notifyDataSetChanged();
					}
				});
				break;
			case 104:
				final ChatRoom chat = new ChatRoom(data.getString("author"), data.getString("data"), data.getLong("time"));
				// A bad or missing field throws JSONException, which is printed and drops the entry.
				if (data.getInt("code") == 0)
					((MainActivity) context).handler.post(new Runnable() {
						public void run() {
							adapter.addItems(chat);
							adapter.notifyDataSetChanged();
						}
					});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failure, close and timeout notices are ignored by this dialog.
	 */
	@Override
	public void onFaild(String error) {
	}

	@Override
	public void onClosed(IoSession session) {
	}

	@Override
	public void timeout() {
	}
}
