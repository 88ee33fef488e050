/*
 * Builds one row per notice, with its name on the left and its time, formatted by
 * Tools.getDateFormat, on the right. Both cells expand, so they share the row's spare width.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.Notice;
import org.evdevel.zombies.utils.Tools;

public class NoticeAdapter extends Adapter<Notice> {

	@Override
	public Actor getView(int position) {
		Notice notice = items.get(position);
		
			Division layout = new Division(LoadHomeAssets.tasklist_noselect_backgroud);
			layout.padLeft(10).padRight(10);
			layout.add(new Label(notice.getNotice_name(), Assets.skin)).left().expand();
			String time = Tools.getDateFormat(notice.getNotice_times());
			layout.add(new Label(time, Assets.skin)).right().expand();
		
		return layout;
	}

}
