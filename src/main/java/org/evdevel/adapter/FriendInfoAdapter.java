/*
 * Builds one list row per friend: a new Division with the unselected list background, holding the
 * friend's nickname left-aligned in a cell that expands to fill the row.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.FriendInfo;

public class FriendInfoAdapter extends Adapter<FriendInfo>{

	@Override
	public Actor getView(int position) {
		FriendInfo f = items.get(position);
		
			Division layout = new Division(LoadHomeAssets.tasklist_noselect_backgroud);
			layout.padLeft(10).padRight(10);
			layout.add(new Label(f.getUser_nickname(), Assets.skin)).left().expand();
			
		
		return layout;
	}

}
