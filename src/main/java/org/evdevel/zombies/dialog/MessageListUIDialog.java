/*
 * Shows a list of messages fetched from the server. content builds the list inside a fixed 850×440
 * area, and loadData sends request 117. update turns the type-117 reply into rows and hands them
 * to a new adapter, so it relies on content having already created listView.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.adapter.MessageListAdapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

public class MessageListUIDialog extends BaseUIDialog {
	private NinePatch ninePatch;
	private ListView listView;

	@Override
	public void content() {
		setTitle(LoadHomeAssets.radioFont);
		ninePatch = new NinePatch(PubAssets.grid, 10, 10, 10, 10);
		Division contentDialog = new Division();
		contentDialog.setSize(850, 440);
		contentDialog.setPosition(100, 50);
		listView = new ListView(850, 440, 4);
		contentDialog.add(listView);
		backgroud.addActor(contentDialog);
	}

	@Override
	public void loadData() {
		try {
			GameManager.getIntance().send(117);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(int type, JSONObject data) {
		System.out.println(data.toString());
		switch (type) {
		case 117:
			try {
				JSONArray jsonArray = data.getJSONArray("data");
				List<String[]> msg = new ArrayList<String[]>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// Each row is a nickname, time and message triple, in that order, which is the
					// layout the adapter is given.
					String[] tmp = new String[] { obj.getString("user_nickname"), obj.getString("time"),
							obj.getString("message") };
					msg.add(tmp);
				}
				MessageListAdapter messageListAdapter = new MessageListAdapter();
				messageListAdapter.setItems(msg);
				listView.setAdapter(messageListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
