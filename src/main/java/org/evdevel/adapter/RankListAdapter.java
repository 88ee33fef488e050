/*
 * Builds one ranking row per friend, showing a rank number and the nickname.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.FriendInfo;

public class  RankListAdapter extends Adapter<FriendInfo> {

	@Override
	public Actor getView(int position) {
		FriendInfo f = items.get(position);
			Division layout = new Division(LoadHomeAssets.tasklist_noselect_backgroud);
			layout.padLeft(40).padRight(10);
			// The rank is the position plus one, so the order of items sets the ranking: the item
			// at position 0 shows 1.
			layout.add(new Label((position+1)+"", Assets.skin)).left().padLeft(50).width(120);
			layout.add(new Label(f.getUser_nickname(), Assets.skin)).left().expand();
		return layout;
	}

}
