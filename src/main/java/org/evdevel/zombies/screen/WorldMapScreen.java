/*
 * Shows a grid of six map tiles over the world map background and lets the player open the tiles
 * their progress unlocks. The create method builds the tiles before changeStageInfo unlocks them,
 * since that method reads the maps list. All unlocked tiles share one click listener, which stores
 * the chosen index in mapIndex and opens the section screen.
 */
package org.evdevel.zombies.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Singleton;

public class WorldMapScreen extends GameScreen {
	private List<Division> maps;
	int mapIndex;
	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Each tile's name is its index as text, set in create, so parsing it gives the
			// clicked map's position.
			mapIndex = Integer.parseInt(event.getListenerActor().getName());
			toSectionScreen();
		};

		private void toSectionScreen(){
			GameManager.getIntance().change(new SectionScreen(), LoadType.NODISS_NOLOAD, -1);
			Singleton.getIntance().setCurMapIndex(mapIndex);
		};
	};
	@Override
	protected Image setBackgroud() {
		return new Image(PubAssets.worldmapbackgroud);
	}
	@Override
	public void create() {
		super.create();
		maps = new ArrayList<Division>();
		// A break after indices 2 and 5 gives two rows of three tiles.
		for (int i=0;i<6;i++) {
			// Tiles start with the second region of their pair, and changeStageInfo swaps in the
			// first region for unlocked tiles.
			Division div = new Division(PubAssets.worldSelect[i][1]);
			div.setName(String.valueOf(i));
			maps.add(div);
			gameLayout.add(div).pad(10);
			if(i%3==2)
				gameLayout.row();
		}
		changeStageInfo();
		//回退按钮
		TextButton  backButton = TextButton.make("返回", PubAssets.click_button);
		backButton.setPosition(gameLayout.getWidth()-backButton.getWidth()-30, backButton.getHeight()-40);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(Actor actor) {
				GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME);
			}
		});
		gameLayout.addActor(backButton);
	}
	public void changeStageInfo(){
		//根据用户的游戏进度来看能够进行几个地图关区的挑战
		Integer userProgress = Singleton.getIntance().getUserInfo().getUser_progress();
		// Progress counts in steps of 100 per map. For example, a progress of 250 gives 2, which
		// unlocks maps 0 and 1. Past the last map (700 or more) every map stays unlocked.
		int maxStageId = Math.min(userProgress / 100, maps.size());
		System.out.println("maxStageId:" + maxStageId);
		// Tiles past maxStageId get no listener, so clicking them does nothing.
		for(int i = 0; i < maxStageId; i++) {
			maps.get(i).setBackground(new TextureRegionDrawable(PubAssets.worldSelect[i][0]));
			maps.get(i).addListener(clickListener);
		}
	}
}
