/*
 * Base fight screen that builds the scrolling Scenario on a back stage of the base size, then in
 * create adds an ActiveArea sized to the scenario's active area and a top status bar holding
 * nickname and info labels. create reads scenario, so getBackStage must have run first. Subclasses
 * share batch, random and reMcoin.
 */
package org.evdevel.zombies.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseConstant;

import java.util.Random;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.drawable.ActiveArea;
import org.evdevel.zombies.drawable.Scenario;

public class GameCoreScreen extends GameScreen{
	protected SpriteBatch batch;
	protected Scenario scenario;
	protected ActiveArea area;
	protected Random random;
	protected Label nickname;
	protected Label info;
	/**
	 * Coins earned in the current fight; FightScreen adds to it for each kill.
	 */
	protected int reMcoin;
	
	@Override
	public void create() {
		super.create();
		batch = new SpriteBatch();
		random = new Random();
		area = new ActiveArea();
		area.setSize(scenario.getActiveArea().getWidth(), scenario.getActiveArea().getHeight());
		scenario.setArea(area);
		
		Division state = new Division(PubAssets.grid_long);
		state.setPosition(0, gameStage.getHeight() - state.getHeight());
		
		gameStage.addActor(state);
		
		nickname = new Label("", Assets.skin);
		info = new Label("", Assets.skin);
		
		state.add(nickname).left().padLeft(15).expand();
		state.add(info).left().expand();
		
	}

	@Override
	protected Stage getBackStage() {
		Stage backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
		scenario = new Scenario();
		backStage.addActor(scenario);
		return backStage;
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
	}
}
