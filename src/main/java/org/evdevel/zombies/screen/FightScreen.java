/*
 * Runs a full stage fight in waves: the back stage sets up the scenario for the current map and
 * section, each wave's zombies and optional boss are spawned from a FightData row, and killing
 * them all either frees the hero to walk on or, after the fourth wave, reports progress, coins,
 * goods and experience to the server. While lock is false the hero may walk and scroll the
 * scenario; when the scroll finishes the Scenario listener locks movement again and loads the next
 * wave. The server's reply to message 126 drives the level-up and the final FightResult dialog.
 * reMcoin, rewardsGood and obtain_exp add up over all waves of one screen.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.TaskInfo;
import org.evdevel.zombies.dialog.FightResult;
import org.evdevel.zombies.drawable.Go;
import org.evdevel.zombies.drawable.Scenario;
import org.evdevel.zombies.drawable.TalkPanel;
import org.evdevel.zombies.drawable.VirtualKeyboard;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.enums.Direction;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.role.Boss;
import org.evdevel.zombies.role.Zombies;
import org.evdevel.zombies.script.FightData;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

/**
 *  完整版的战斗
 *
 */
public class FightScreen extends GenFightScreen{
	/**
	 * Indicator that is set running whenever the hero is free to move on, and stopped when a new
	 * wave is loaded.
	 */
	protected Go go;
	/**
	 * Read from the wave row rather than summed from the per-kind counts, plus one when a boss
	 * spawns; the wave ends once deadCount reaches it.
	 */
	protected int zomcount;// 僵尸总数
	/**
	 * Index into the third dimension of FightData.data; waves 0 to 3 are fought, and reaching 4
	 * ends the stage.
	 */
	protected int wave;// 波
	protected int stageId;// 关
	protected int sectionId;// 节
	/**
	 * Reset to 0 at the start of every new wave, but not after the last one.
	 */
	protected int deadCount;// 死了的
	/**
	 * Current wave row: index 1 holds the zombie total, index 2 the kinds and index 3 the boss
	 * entry.
	 */
	protected String[] data;
	/**
	 * Each boss's goods code is appended to this with no separator.
	 */
	private String rewardsGood="";//物品
	private int level;//人升到的级别
	private int obtain_exp;// 获得的经验
	
	@Override
	protected Stage getBackStage() {
		Stage backStage = super.getBackStage();
		stageId = Singleton.getIntance().getCurMapIndex();
		sectionId = Singleton.getIntance().getCursectionId();
		wave = 0;
		scenario.init(stageId, new Scenario.MoveFinishListener(){
			@Override
			public void finish() {
				// Locking first stops leadingBound from scrolling further while the new wave
				// spawns.
				lock = true;
				go.setRunning(false);
				loadZombies();
			}
		});
		return backStage;
	}

	@Override
	public void create() {
		super.create();
		go = new Go();
		// Placed 100 units in from the top-right corner of the game stage.
		go.setPosition(gameStage.getWidth()-go.getWidth()-100, gameStage.getHeight()-go.getHeight()-100);
		gameStage.addActor(go);
	}

	@Override
	public void leadingBound(float sx, float sy, float speed) {
		Rectangle rect = scenario.getActiveArea();
		float x = leadingRole.getX();
		float y = leadingRole.getY();
		if (!lock && lrThrowsExplosives.size() == 0) {
			if(!go.isRunning())
				go.setRunning(true);
			if (rect.contains(x + sx, y+sy)) {
				if(x+sx>=getGameStage().getWidth()/2&&leadingRole.getDir()==Direction.RIGHT){//超过一半
					leadingRole.setPosition(x, y+sy);
					scenario.move(speed);
				}else
					leadingRole.setPosition(x + sx, y+sy);
			}else if(x+sx<=rect.width+rect.x&&x + sx >=rect.x){
				if(x+sx>=getGameStage().getWidth()/2&&leadingRole.getDir()==Direction.RIGHT){//超过一半
					leadingRole.setPosition(x, y);
					scenario.move(speed);
				}else
					leadingRole.setPosition(x + sx, y);
			}else if(y + sy <=rect.height+rect.y&&y + sy >=rect.y){
				leadingRole.setPosition(x,y + sy);
			}
			
		}else{
			super.leadingBound(sx, sy, speed);
		}
	}

	@Override
	public void loadZombies() {
		data = FightData.data[stageId][sectionId][wave];
		zomcount = Integer.parseInt(data[1]);
		String[] zomKind = data[2].split("_");
		for (String s : zomKind) {
			String[] zomData = s.split(",");
			int count = Integer.parseInt(zomData[2]);// 该类僵尸的数量
			for (int i = 0; i < count; i++) {
				int level = Integer.parseInt(zomData[1]);
				int side = random.nextInt(2) == 0?1:-1;//1右   -1左
				float x = 0;
				switch (side) {
				case -1:
					x = random.nextInt(400)-500;
					break;
				case 1:
					x = random.nextInt(400)+1060;
					break;
				}
				int type =Integer.parseInt( zomData[0]);//大于4的用XG资源
				String strname = "";
				if(type>4){
					strname = "XG"+(type-4)+(level<10?"0"+ level:level);
				}else
					strname = "BS"+(type-1)+(level<10?"0"+ level:level);
				
				Zombies zom;
				if(map.containsKey(strname))
					zom = map.get(strname);
				else
					zom = Zombies.make(strname);
				zom.setPosition(x, random.nextInt(200));
				zom.setRoleStated(RoleStated.ROLE_STANDBY);
				zom.setZombiesHandlerListener(this);
				area.addActor(zom);
				zombieses.add(zom);
			}
		}
		// 处理boss
		String[] bossInfo = data[3].split(",");
		String code = bossInfo[0];
		int level = Integer.parseInt(bossInfo[1]);
		// The boss entry is code,level and a code of -1 means no boss. A boss always spawns on the
		// right side and adds one to zomcount, so the wave also waits for its death.
		if (!code.equals("-1")) {
			String strname = "BS"+(Integer.parseInt(code)-1)+(level<10?"0"+ level:level);
			Zombies zom;
			if(map.containsKey(strname))
				zom = map.get(strname);
			else
				zom = Zombies.make(strname);
			zom.setPosition(random.nextInt(400)+1060, random.nextInt(200));
			zom.setZombiesHandlerListener(this);
			area.addActor(zom);
			zombieses.add(zom);
			zomcount++;
		}
	}
	@Override
	public void zombiesDead(Zombies zombies) {
		super.zombiesDead(zombies);
		deadCount++;
		reMcoin += zombies.getObtain_mcoin();//打死这个他获得的金币
		obtain_exp += zombies.getExp();
		System.out.println("obtain_exp" + obtain_exp);
		if(zombies instanceof Boss){
			rewardsGood +=((Boss)zombies).getObtain_goods();
		}
		if(deadCount>=zomcount){
			wave++;
			if(wave >=4){//打完了
				try {
					// Stored progress is raised only when the next section's value is higher. When
					// both equal 680, which getNext returns for map 5 at its last section because
					// it cannot advance ((5+1)*100+(7+1)*10), 710 is sent instead; otherwise the
					// computed value goes out unchanged.
					int currentprogress = getNext(stageId, sectionId);
					System.out.println("progress" + currentprogress);
					int user_progress = Singleton.getIntance().getUserInfo().getUser_progress();  //用户进度
					if(currentprogress > user_progress){
						Singleton.getIntance().getUserInfo().setUser_progress(currentprogress);  //set 用户进度
						BaseGame.getIntance().send(126, new String[]{"update_progress", "up_mcoin", "equip_code", "obtain_exp"}, 
								new Object[]{currentprogress, reMcoin,  rewardsGood, obtain_exp});
					}else if(user_progress == 680 && currentprogress == 680){
						BaseGame.getIntance().send(126, new String[]{"update_progress", "up_mcoin", "equip_code", "obtain_exp"}, 
								new Object[]{710, reMcoin, rewardsGood, obtain_exp}); 
					}else {
						BaseGame.getIntance().send(126, new String[]{"update_progress", "up_mcoin", "equip_code", "obtain_exp"}, 
								new Object[]{currentprogress, reMcoin,  rewardsGood, obtain_exp});
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				lock = false;
				if(lrThrowsExplosives.size()==0)
					go.setRunning(true);
				deadCount = 0;
			}
		}
	}
	
	@Override
	public void leadingRoleDead() {
		// Shows a losing FightResult with no rewards and the user's current level; clicking it
		// pops this screen with argument 2.
		FightResult fightResult = new FightResult(false,0,"",1,0,0,0,0,Singleton.getIntance().getUserInfo().getUser_level());
		fightResult.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().pop(LoadType.DISS_NOLOAD,2);
			}
		});
		fightResult.show(gameStage);
		
	}
	/**
	 * Returns the progress code of the section after (map, xiaojie) as (map+1)*100+(xiaojie+1)*10.
	 * Section 7 is the last one and rolls over to section 0 of the next map, unless map is 5 or
	 * more, where nothing changes. Examples: (2,3) gives 350, (2,7) gives 410 and (5,7) gives 680.
	 */
	public int getNext(int map,int xiaojie) {
		if(xiaojie == 7){
			if(map<5){
				map++;	xiaojie = 0;
			}
		} else
			xiaojie++;
		return (map + 1) * 100 + (xiaojie + 1) * 10;
	}
	/**
	 * 发送本关使用物品
	 */
	public static void sendUseGoods(){
		// 发送使用物品
		int[] count = VirtualKeyboard.count;
		Equipment[] names = VirtualKeyboard.names;
		// An empty slot is sent as "-1", and each count sent is the slot's current count minus
		// VirtualKeyboard.xueMax or leiMax. This static method only hides the identical one in
		// GenFightScreen, whose hide and dispose still call their own version.
		String medical;
		if (names[0] == null)
			medical = "-1";
		else
			medical = names[0].getCode();
		String hurl;
		if (names[1] == null)
			hurl = "-1";
		else
			hurl = names[1].getCode();
		try {
			BaseGame.getIntance().send(129, new String[] { "medical",
					"medical_count", "hurl", "hurl_count" }, new Object[] {
					medical, count[0] - VirtualKeyboard.xueMax, hurl,
					count[1] - VirtualKeyboard.leiMax });
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void onReceived(int type, JSONObject data) {
		super.onReceived(type, data);
		switch(type){
		case 126:
			try {
				level = data.getInt("level");
				int level_up = level - Singleton.getIntance().getUserInfo().getUser_level();
				Hero hero = Singleton.getIntance().getHero();
				hero.setAttack(hero.getAttack()+level_up);
				hero.setHp(hero.getHp()+level_up);
				Singleton.getIntance().getUserInfo().setUser_level(level);   
				
				// A user_max_task field credits that task's coin reward locally and reports it
				// with message 127. Tasks 1 to 5 first play a line from Tools.talkContent and show
				// the result when the talk ends, task 6 shows the result at once, and any other
				// value shows no result dialog.
				if(data.has("user_max_task")){ //用户可接任务
					int user_max_task = data.getInt("user_max_task");
					TaskInfo taskInfo = new TaskInfo(user_max_task+"");
					String reward_good = taskInfo.getReward_good();
					Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()+taskInfo.getReward());
					BaseGame.getIntance().send(127, new String[]{"taskmcoin","equip_code"}, 
							new Object[]{taskInfo.getReward(), reward_good});
					if(user_max_task > 0 && user_max_task <6){
						// A new local panel, separate from the talkPanel field, whose callback
						// shows the result instead of clearing wait.
						final TalkPanel talkPanel = new TalkPanel();
						talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {
					 @Override
					public void talkFinish() {
						 	talkPanel.setVisible(false);
						 	FightResult fightResult = new FightResult(true,reMcoin,rewardsGood,1,0,0,user_max_task,obtain_exp,level);
							fightResult.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x, float y) {
									super.clicked(event, x, y);
									GameManager.getIntance().pop(LoadType.DISS_NOLOAD,-1);
									}
								});
							fightResult.show(gameStage);
						 }
						});
					
						if(user_max_task==3){
							talkPanel.say(1, 1, new String[]{Tools.talkContent[user_max_task]});
						}else{
							talkPanel.say(0, 0, new String[]{Tools.talkContent[user_max_task]});
						}
						gameStage.addActor(talkPanel);
					}else if(user_max_task == 6){
						FightResult fightResult = new FightResult(true,reMcoin,rewardsGood,1,0,0,user_max_task,obtain_exp,level);
						fightResult.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								GameManager.getIntance().pop(LoadType.DISS_NOLOAD,-1);
								}
							});
						fightResult.show(gameStage);
					}
				}else{
					// Without a task field the winning result is shown directly, with task 0.
					FightResult fightResult = new FightResult(true,reMcoin,rewardsGood,1,0,0,0,obtain_exp,level);
					fightResult.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							GameManager.getIntance().pop(LoadType.DISS_NOLOAD,-1);
							}
						});
					fightResult.show(gameStage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
