/*
 * Builds one row per task, with its content on the left and the text from getStated on the right,
 * each in an expanding cell over the unselected list background.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.Task;

public class TaskAdapter extends Adapter<Task> {

	@Override
	public Actor getView(int position) {
		Task task = getItem(position);
		Division layout = new Division(LoadHomeAssets.tasklist_noselect_backgroud);
		layout.padLeft(10).padRight(10);
		layout.add(new Label(task.getContent(), Assets.skin)).left().expand();
		layout.add(new Label(task.getStated(), Assets.skin)).right().expand();
		return layout;
	}

}
