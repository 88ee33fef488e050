/*
 * Builds the home screen's building layer: one clickable entrance per building label, placed at
 * fixed coordinates. A single click listener reads the clicked entrance's name as its index and
 * opens a drug shop dialog, a weapon shop dialog, or switches to the world map screen. The most
 * recently opened dialog is kept, so `update` can pass server data to it.
 */
package org.evdevel.zombies.actor;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseConstant;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.dialog.BaseUIDialog;
import org.evdevel.zombies.dialog.DrugShopUIDialog;
import org.evdevel.zombies.dialog.WeaponShopUIDialog;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.screen.WorldMapScreen;

public class BuildingEntrance extends Group{
	/**
	 * Positions by building index. There are four entries, so `buildFonts` must not hold more than
	 * four labels or the constructor indexes past the end.
	 */
	Vector2[] vector2Array = {
			new Vector2(185,242),
			new Vector2(350,370),
			new Vector2(438,160),
			new Vector2(700,350)
	};
	
	/**
	 * Only the last dialog opened is kept. It stays null until index 0 or 1 is clicked.
	 */
	BaseUIDialog baseUIDialog;
	
	ClickListener listener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The name is the index set in the constructor, so it always parses as an integer for
			// these entrances.
			int name = Integer.parseInt(event.getListenerActor().getName());
			System.out.println(name);
			// Index 3 and any other index fall through and do nothing.
			switch (name) {
			case 0:
				baseUIDialog = new DrugShopUIDialog();
				baseUIDialog.show(getStage());
				break;
			case 1: //武器商店
				baseUIDialog = new WeaponShopUIDialog();
				baseUIDialog.show(getStage());
				break;
			case 2:
				GameManager.getIntance().change(new WorldMapScreen(),LoadType.DISS_NOLOAD,-1);
				break;
			}
		}
	};
	
	public BuildingEntrance(){
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		
		// One Division per label region, each sharing the same background and the same listener.
		for (int i = 0; i < LoadHomeAssets.buildFonts.length; i++) {
			Division div = new Division(LoadHomeAssets.buildBackgroud);
			Image image = new Image(LoadHomeAssets.buildFonts[i]);
			div.setName(i+"");
			div.addListener(listener);
			div.add(image);
			div.setPosition(vector2Array[i].x, vector2Array[i].y);
			addActor(div);
		}
		
	}
	
	/**
	 * Does nothing until a shop dialog has been opened.
	 */
	public void update(int type,JSONObject data){
		if(baseUIDialog != null)
			baseUIDialog.update(type, data);
	}
}
