/*
 * Shows the stages of the current world map as eight numbered buttons in two rows of four, under
 * the map's title image. All start with the locked tint and no click listener.
 * updateSectionScreen, run at create and on each show, retints and wires those the user's progress
 * has reached. A click needs the hero's remote set and at least one energy; it then pushes the
 * fight screen, spends one energy locally and reports the change to the server. The back button
 * replaces this screen with the world map.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.utils.Singleton;

/**
 * 关卡场景选择
 * 
 *
 */
public class SectionScreen extends GameScreen{
	
	/**
	 * Row index into worldSelect, and the leading part of the fight_progress string.
	 */
	private int currentStageId; // 当前地图id
	private List<Division> sections; // 关卡按钮列表

	@Override
	protected Image setBackgroud() {
		return new Image(PubAssets.worldmapbackgroud); 
	}

	@Override
	public void create() {
		super.create();
		
		sections = new ArrayList<Division>();
		AtlasRegion[][] worldSelect = PubAssets.worldSelect;
		AtlasRegion sectionSelect = PubAssets.click_button;
		currentStageId = Singleton.getIntance().getCurMapIndex();
		// The first image in the current map's row serves as the title.
		Division stage = new Division(worldSelect[currentStageId][0]);
		gameLayout.add(stage).row();
		for (int i = 0; i < 8; i++) {
			Division section = new Division(sectionSelect);
			section.add(new Label(String.valueOf(i + 1), Assets.skin));
			section.setName(String.valueOf(i));
			// Every button starts with the locked tint; updateSectionScreen retints those that are
			// open.
			section.setColor(Color.valueOf("ff777777"));
			gameLayout.add(section).pad(10);
			sections.add(section);
			// i % 4 == 3 holds after the 4th and 8th buttons, which ends each row of four.
			if (i % 4 == 3) {
				gameLayout.row();
			}
		}
		updateSectionScreen();
		
		TextButton backButton = TextButton.make("返回", PubAssets.click_button);
		backButton.setPosition(gameLayout.getWidth() - backButton.getWidth()
				- 30, backButton.getHeight() - 60);
		gameLayout.addActor(backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				GameManager.getIntance().change(new WorldMapScreen(), LoadType.NODISS_NOLOAD, -1);
			}
		});
	}

	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			// 未装备武器时不能进入关卡
			if (Singleton.getIntance().getHero().getRemote() == null) {
				BaseGame.getIntance().getListener().showToast("请装备武器，没有武器是打不过僵尸的！");
			} else {
				int sectionId = Integer.valueOf(event.getListenerActor().getName());
				// Joins both numbers as text: map 1, stage 3 gives 13. It is only printed.
				String fight_progress = currentStageId + "" + sectionId;
				Singleton.getIntance().setCursectionId(sectionId);
				// 能源数是否足够
				if (Singleton.getIntance().getUserInfo().getUser_energy() > 0) {
					GameManager.getIntance().push(new FightScreen(), LoadType.NODISS_LOAD, Assets.STATED_FIGHT);
					System.out.println("场景编号：" + fight_progress);
					try {
						// A half-second progress indicator that hides itself on timeout or cancel.
						BaseGame.getIntance().showProgress(500L, new TimerInterface() {
									
									@Override
									public void onTimerout() {
										BaseGame.getIntance().hiddenProgress();
									}
									@Override
									public void onCancel() {
										BaseGame.getIntance().hiddenProgress();
									}
								});
						// Local energy drops by one at once, and type 128 sends the change as -1
						// rather than the new total.
						Singleton.getIntance().getUserInfo()
								.setUser_energy(Singleton.getIntance().getUserInfo().getUser_energy() - 1);
						BaseGame.getIntance().send(128, new String[]{"user_energy"},new Object[]{-1});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					BaseGame.getIntance().getListener().showToast("您的能源不足");
				}
			}
		}
	};

	// 重新显示时刷新关卡状态
	@Override
	public void show() {
		super.show();
		// Rerun so that progress gained since create shows whenever the screen appears again.
		updateSectionScreen();
	}

	// 区分地图颜色和是否可点击
	public void updateSectionScreen() {
		// Worked example, progress 235: maxStage = 235 / 100 = 2. On map index 0, stageId is 1,
		// and 1 < 2 opens all eight stages. On map index 1, stageId is 2, so 235 % 200 = 35, and
		// 35 / 10 opens the first three.
		int userProgress = Singleton.getIntance().getUserInfo().getUser_progress();
		int stageId = Singleton.getIntance().getCurMapIndex() + 1;	//当前关卡
		int maxStage = userProgress / 100;	//最大关卡
		int sectionId = (((userProgress) % (stageId * 100))) / 10;	//小关卡
		// Maps below maxStage open all eight stages.
		if (stageId < maxStage) {
			for (int i = 0; i < 8; i++) {
				sections.get(i).setBackground(new TextureRegionDrawable(PubAssets.click_button));
				sections.get(i).addListener(clickListener);
				sections.get(i).setColor(Color.valueOf("F57070"));
			}
		} else {
			// Otherwise only the first sectionId stages are retinted and wired.
			for (int i = 0; i < sectionId; i++) {
				sections.get(i).setBackground(new TextureRegionDrawable(PubAssets.click_button));
				sections.get(i).addListener(clickListener);
				sections.get(i).setColor(Color.valueOf("F57070"));
			}
		}
	}
}
