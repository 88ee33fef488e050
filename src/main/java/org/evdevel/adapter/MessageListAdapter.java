/*
 * Renders a message as a small table: sender and time on the first row, and the content spanning
 * both columns below.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;

public class MessageListAdapter extends Adapter<String[]> {
	@Override
	public Actor getView(int position) {
		// Each item holds the sender, timestamp and content in that order. The array is rewritten
		// in place, so after this call it holds the display text.
		String[] msg = getItem(position);
		NinePatch patch=new NinePatch(PubAssets.grid, 10, 10, 10, 10);
		Division group = new Division(patch);
		msg[0] = "发电人:"+msg[0];
		
		SimpleDateFormat df = new SimpleDateFormat("MM.dd HH:mm");
		
		// The stored timestamp must be in java.sql.Timestamp's yyyy-mm-dd hh:mm:ss form, or
		// valueOf throws IllegalArgumentException. It is shown as month.day hour:minute.
		msg[1]=df.format(Timestamp.valueOf(msg[1]));
		msg[2] = "\n~~" + msg[2];
		Label name = new Label(msg[0], Assets.skin);
		Label time = new Label(msg[1], Assets.skin);
		Label info = new Label(msg[2], Assets.skin);
		info.setWidth(750);
		info.setWrap(true);
		group.add(name).left();
		group.add(time).right().row();
		group.add(info).width(750).height(info.getPrefHeight()).colspan(2);
		group.pack();
		return group;
	}

}
