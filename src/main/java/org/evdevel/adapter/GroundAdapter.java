/*
 * Builds one row per training room entry, showing the nickname, the kill count and the survival
 * time.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.TrainingRoom;

public class GroundAdapter extends Adapter<TrainingRoom> {

	@Override
	public Actor getView(int position) {
		TrainingRoom t = items.get(position);
		Division layout = new Division(LoadHomeAssets.tasklist_noselect_backgroud);
		layout.add(new Label(t.getUser_nickname(), Assets.skin)).left().padLeft(20).expand();
		layout.add(new Label(t.getKill_count()+"", Assets.skin)).left().padRight(45);
		
		// The survival time is formatted as a GMT time of day, which turns a millisecond count
		// into hours:minutes:seconds. For example, 3,725,000 ms shows as 01:02:05. HH wraps at 24
		// hours, so 90,000,000 ms shows as 01:00:00.
		long survival_time = t.getSurvival_time();
		SimpleDateFormat   formatter  = new SimpleDateFormat("HH:mm:ss"); 
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String   hms   =   formatter.format(survival_time); 
		
		layout.add(new Label(hms+"", Assets.skin)).right().padRight(50);
		return layout;
	}

}
