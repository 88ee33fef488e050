/*
 * Builds the home screen: a menu bar on the top stage and a building entrance in the layout, over
 * a background from the home atlas. Each server message is handled by the base class, then passed
 * to both. refreshLabel copies the stored user's nickname, both coin counts and energy into the
 * bar's labels.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameScreen;

import org.evdevel.zombies.actor.BuildingEntrance;
import org.evdevel.zombies.actor.MenuBar;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.utils.Singleton;

/**
 * 主城主屏幕
 * 
 *
 */
public class HomeScreen extends GameScreen{
	/**顶部**/
	public static MenuBar menuBar;
	private BuildingEntrance buildingEntrance;
	@Override
	protected Image setBackgroud() {
		return new Image(LoadHomeAssets.home_atlas.findRegion("55"));
	}

	@Override
	public void create() {
		super.create();
		// The field is static, so each create replaces the bar that other code reaches through the
		// class. onReceived and refreshLabel need create to have run first.
		menuBar = new MenuBar();
		gameStage.addActor(menuBar);		//主城上部区域
		
		buildingEntrance = new BuildingEntrance();
		gameLayout.add(buildingEntrance);
	}
	@Override
	public void onReceived(int type, JSONObject data) {
		super.onReceived(type, data);
		menuBar.update(type, data);
		buildingEntrance.update(type,data);
	}
	public void refreshLabel(){
		menuBar.getUserName().setText(Singleton.getIntance().getUserInfo().getUser_nickname());
		menuBar.getHb().setText(""+Singleton.getIntance().getUserInfo().getUser_hcoin());
		menuBar.getMsb().setText(""+Singleton.getIntance().getUserInfo().getUser_mcoin());
		menuBar.getNengyuan().setText(""+Singleton.getIntance().getUserInfo().getUser_energy());
	}
}
