/*
 * Runs an endless survival fight on top of GenFightScreen. loadZombies spawns zombies off-screen
 * until 20 are on the list, and each death adds a kill and refills the list. Kills and whole
 * seconds survived are shown in two labels near the top of the stage, and render advances the
 * seconds only while the game is not paused. When the leading role dies, a FightResult dialog
 * appears. Clicking that dialog sends the kill count and time to the server and pops this screen.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.dialog.FightResult;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.role.Zombies;
import org.evdevel.zombies.utils.Singleton;

public class BattleScreen extends GenFightScreen {
	Label label,time; //杀戮数量，生存时间的展示
	Group labelGroup;//数量标签组
	private int killZombies;//僵尸杀戮数量
	/**
	 * Time of the last one-second tick. It is compared against the clock in render.
	 */
	private long lastTime;
	/**
	 * Whole seconds survived, in logical time, shown in the time label.
	 */
	private long times;//生存逻辑时间
	@Override
	protected Stage getBackStage() {
		Stage stage = super.getBackStage();
		int stageId = Singleton.getIntance().getCurMapIndex();
		// The scenario is initialised with the map index currently stored in Singleton before the
		// stage is returned.
		scenario.init(stageId,null);
		return stage;
	}
	@Override
	public void create() {
		super.create();
		lastTime = System.currentTimeMillis();
		labelGroup = new Group();
		label = new Label(String.valueOf(killZombies),Assets.skin);
		label.setColor(Color.YELLOW);
		label.setFontScale(1.5f);
		label.setAlignment(Align.left);
		// The group is sized to the label and its origin put at the centre, so the pulse from
		// labelAction scales the number around its middle.
		labelGroup.setSize(label.getWidth(), label.getHeight());
		labelGroup.setOrigin(labelGroup.getWidth()/2, labelGroup.getHeight()/2);
		labelGroup.addActor(label);
		
		Label font = new Label("杀戮数量:", Assets.skin);
		font.setColor(Color.RED);
		font.setAlignment(Align.center);
		
		Table table = new Table();
		table.add(font).padRight(10);
		table.add(labelGroup);
		table.layout();
		table.pack();
		// The kill counter sits at x 400, 20 units below the top of the stage. The time counter
		// below uses x 700.
		table.setPosition(400, gameStage.getHeight()-labelGroup.getHeight()-20);
		gameStage.addActor(table);
		
		Label font2 = new Label("生存时间:", Assets.skin);
		font2.setColor(Color.RED);
		font2.setAlignment(Align.center);
		
		
		time = new Label(String.valueOf(times),Assets.skin);

		
		Table table2 = new Table();
		table2.add(font2).padRight(10);
		table2.add(time);
		table2.layout();
		table2.pack();
		table2.setPosition(700, gameStage.getHeight()-time.getHeight()-20);
		gameStage.addActor(table2);
	}
	@Override
	public void loadZombies() {
		// n is taken once from the current list size, so the list is topped back up to 20. For
		// example, 17 zombies spawn 3, and a list of 20 or more spawns none.
		for(int i=0,n=20-zombieses.size();i<n;i++){
			// side picks the left or right off-screen band: -1 gives x in -500..-101 and 1 gives x
			// in 1060..1459. The default case cannot be reached.
			int side = random.nextInt(2)==0?1:-1;
			float x = 0;
			switch (side) {
			case -1:
				x = random.nextInt(400)-500;
				break;
			case 1:
				x = random.nextInt(400)+1060;
				break;
			default:
				break;
			}
			int type = random.nextInt(5)+1;//随机一队
			int level = random.nextInt(5)+1;//随机一个僵尸
			// type and level are each in 1..5, so for example type 3 and level 2 give "XG302".
			String strname = "XG" + type + "0" + level;
			Zombies zom;
			// An entry already in map is reused; otherwise a new zombie is built with
			// Zombies.make.
			if(map.containsKey(strname)){
				zom = map.get(strname);
			}else{
				zom = Zombies.make(strname);
			}
			// y is a random value in 0..199.
			zom.setPosition(x,random.nextInt(200));
			zom.setRoleStated(RoleStated.ROLE_STANDBY);
			zom.setZombiesHandlerListener(this);
			area.addActor(zom);
			zombieses.add(zom);//添加到数组中
		}
	}
	@Override
	public void zombiesDead(Zombies zombies) {
		super.zombiesDead(zombies);
		killZombies++;
		label.setText(String.valueOf(killZombies));
		// A new pulse starts only when none is running, so quick kills do not stack scale actions.
		if(labelGroup.getActions().size == 0){
			labelGroup.addAction(labelAction());
		}
		loadZombies();
	}
	public Action labelAction() {
		// The pulse grows to 1.4x over 0.2 s, then shrinks back to 1x over another 0.2 s.
		return Actions.sequence(Actions.scaleTo(1.4f, 1.4f,0.2f),Actions.scaleTo(1, 1,0.2f));
	}
	@Override
	public void leadingRoleDead() {
		// The score is kills plus seconds, so 12 kills and 95 s give 107.
		FightResult fightResult = new FightResult(false, killZombies+(int)times, "", 3, killZombies, times, 0, 0, Singleton.getIntance().getUserInfo().getUser_level());
		fightResult.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					// The timer is sent in milliseconds: 95 s becomes 95000. Message 130 goes
					// through BaseGame, then a JSON object with type 115 goes through
					// ClientNetService.
					BaseGame.getIntance().send(130, new String[]{"kill_count","timer"}, new Object[]{killZombies,times*1000});
					JSONObject data = new JSONObject();
					data.put("type", 115);
					ClientNetService.getIntance().send(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is outside the try block, so the screen is popped even when sending throws.
				GameManager.getIntance().pop(LoadType.DISS_NOLOAD, 2);
			}
		});
		fightResult.show(gameStage);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		if(!Singleton.getIntance().isPause()){
			long now = System.currentTimeMillis();
			// At most one second is added per frame and lastTime jumps to now, so any time past
			// 1000 ms is dropped. lastTime is not updated while paused, so after a pause longer
			// than a second the next frame ticks at once.
			if(now-lastTime>1000){
				times++;
				time.setText(String.valueOf(times));
				lastTime = now;
			}
		}
		
	}
}
