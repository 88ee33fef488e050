/*
 * Holds at most maxCount chat entries, 20 by default, for a list view, dropping the oldest when
 * full. Each row is inflated from the item layout and shows the entry's name and content.
 */
package org.android.zombies.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.entity.ChatRoom;

public class ChatRoomAdapter extends BaseAdapter {
	List<ChatRoom> items;
	private Context context;
	/**
	 * Lowering it does not shrink the list. With 20 items and a limit of 5, each add removes one
	 * item and adds one, so the size stays 20.
	 */
	private int maxCount = 20;

	public ChatRoomAdapter(Context context) {
		this.context = context;
		items = new ArrayList<ChatRoom>();
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item, null);
		TextView row1 = (TextView) view.findViewById(R.id.row1);
		TextView row2 = (TextView) view.findViewById(R.id.row2);
		ChatRoom chatRoom = items.get(position);
		row1.setText(chatRoom.getName() + "说: ");
		row2.setText(chatRoom.getContent());
		return view;
	}

	/**
	 * Null is ignored. When full, the entry at index 0 is dropped first: 20 items becomes 19, then
	 * 20 again. It does not notify the list, so callers must call notifyDataSetChanged, as
	 * ChatRoomDialog does.
	 */
	public void addItems(ChatRoom item) {
		if (item == null)
			return;
		if (items.size() >= maxCount)
			removeItems(0);
		items.add(item);
	}

	public void removeItems(String[] items) {
		this.items.remove(items);
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException.
	 */
	public void removeItems(int pos) {
		this.items.remove(pos);
	}

}
