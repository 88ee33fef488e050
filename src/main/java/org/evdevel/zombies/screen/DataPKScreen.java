/*
 * Runs a stat-based duel between the player's hero and an enemy described by five ints. Each side
 * deals a fixed damage per hit, computed in the constructor from attack and weapon level against
 * the other side's armour or defence level. Two Player actors start at opposite edges and walk
 * toward the centre. When both have arrived the screen becomes READY, then becomes FIGHT once more
 * than 3 s have passed since lastTime. In FIGHT the players take turns attacking, driven by
 * animation-end callbacks through PlayerListener. A dead player is removed, and gameOver shows a
 * win if player 0 is still in playerMap. A skip button settles the duel at once by comparing how
 * many hits each side needs.
 */
package org.evdevel.zombies.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.dialog.FightResult;
import org.evdevel.zombies.dialog.GameOption;
import org.evdevel.zombies.editor.ArcticAction;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Singleton;

/**
 * 英雄间的数据pk
 */
public class DataPKScreen extends GameCoreScreen {
	//游戏界面的状态
	private static final int READY = 1;
	private static final int FIND = 2;//寻找对手
	private static final int FIGHT = 3;//pk开始
	private static final int FINISH = 4;//结束
	/**
	 * The state moves FIND → READY (both players arrived) → FIGHT (after the wait) → FINISH (set
	 * in gameOver).
	 */
	private int stated;
	/**
	 * Reset by each Player constructor, so the READY wait is measured from when the players were
	 * created. If walking took longer than 3 s, FIGHT starts on the first READY frame.
	 */
	private long lastTime;
	
	/**
	 * Key 0 is the hero and key 1 the enemy; the dead player's entry is removed in finish.
	 */
	private Map<Integer,Player> playerMap;
	/**
	 * Holds the centre x of backStage and the middle y of area. Both players stand on that y and
	 * stop 50 units either side of that x.
	 */
	private float[] point;

	Hero hero;
	private int enemyIndex;
	private int enemyHp;
	private int enemyAttack;
	private int enemyWeaponLevel;
	private int enemyArmorLevel;
	
	/**
	 * 0 or 1. It starts at 0, so the hero attacks first.
	 */
	private int who;//哪个人操作
	private int arrivedCount;
	/**
	 * Damage per hit: att0 is what the hero deals and att1 what the enemy deals.
	 */
	int att0=0,att1 = 0;
	PlayerListener listener = new PlayerListener() {
		@Override
		public void walkEnd() {
			// Each player calls this once, on the frame it reaches its stop point, so a count of 2
			// means both are in place.
			arrivedCount++;
			if(arrivedCount==2){
				stated = READY;
			}
		}
		@Override
		public int screenStated() {
			return stated;
		}
		@Override
		public int whoOperate() {
			return who;
		}
		@Override
		public void changeOperate(int attack) {
			// The turn passes to the other side, and the attacker's damage is applied to that same
			// player, who then attacks next.
			who = (who+1)%2;
			if(playerMap.containsKey(who))
				playerMap.get(who).injured(attack);
		}
		@Override
		public void finish(int code) {//某人死了
			Player player = playerMap.remove(code);
			player.remove();
			gameOver();
		}
	};
	public DataPKScreen(int...enemyInfo) {
		// enemyInfo must hold at least five values, in this order: hp, attack, weapon level,
		// armour level, player index.
		this.enemyHp = enemyInfo[0];
		this.enemyAttack = enemyInfo[1];
		this.enemyWeaponLevel = enemyInfo[2];
		this.enemyArmorLevel = enemyInfo[3];
		this.enemyIndex = enemyInfo[4];
		stated = FIND;
		lastTime = System.currentTimeMillis();
		playerMap = new HashMap<Integer, Player>();
		hero = Singleton.getIntance().getHero(); 
		// Integer division, for example attack 100 with weapon level 3 against armour level 2
		// gives 300/5 = 60. If both levels in a divisor are 0, an ArithmeticException is thrown.
		att0 = hero.getAttack()*hero.getWeaponLevel()/(enemyArmorLevel+hero.getWeaponLevel()); 
		att1 = enemyAttack*enemyWeaponLevel/(hero.getDefLevel()+enemyWeaponLevel);
	}
	@Override
	protected Stage getBackStage() {
		Stage stage = super.getBackStage();
		int stageId = Singleton.getIntance().getCurMapIndex();
		scenario.init(stageId,null);
		return stage;
	}
	@Override
	public void create() {
		super.create();
		// Both players walk toward the stage center, each stopping stopDistance away on its own side.
		point = new float[]{backStage.getWidth()/2,area.getHeight()/2};
		// This local hero hides the hero field and uses code 0. Its HP comes from the field.
		Player hero = new Player(Singleton.getIntance().getCurHeroIndex(),0,this.hero.getHp()); 
		 
		hero.setAttack(att0);
		// The hero starts with its centre half a width in from the left edge. The enemy mirrors
		// this from the right edge.
		hero.setPosition(hero.getWidth()/2, point[1]);
		area.addActor(hero);
		
		Player enemy = new Player(enemyIndex,1,enemyHp);
		
		enemy.setAttack(att1);
		enemy.setPosition(backStage.getWidth()-enemy.getWidth()/2, point[1]);
		// Through the overridden setScaleX this also sets dir to -1, so the enemy walks left and
		// stops at centre + 50 rather than centre - 50.
		enemy.setScaleX(-1);
		area.addActor(enemy);
		
		playerMap.put(0, hero);
		playerMap.put(1, enemy);
		nickname.setText(Singleton.getIntance().getHero().getNickName());
		
		TextButton textButton = TextButton.make("跳过", PubAssets.click_button);
		textButton.setPosition(gameStage.getWidth()-textButton.getWidth()-10, 10);
		gameStage.addActor(textButton);
		textButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// The skip works only while both players remain.
				if(playerMap.size()>=2){
					int hp0 = playerMap.get(0).getHp();
					int hp1 = playerMap.get(1).getHp();
					// count0 is the hits the hero needs, count1 the hits the enemy needs. Ties go
					// to the hero: enemy HP 120 against att0 60 needs 2 hits, hero HP 200 against
					// att1 50 needs 4, so finish(1) removes the enemy.
					float count0 = hp1*1f/att0;
					float count1 = hp0*1f/att1;
					if(count0<=count1){
						listener.finish(1);
					}else{
						listener.finish(0);
					}
				}
			}
		});
		
		TextButton zanting = TextButton.make("暂停", PubAssets.click_button);
		zanting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				GameOption gameOption = new GameOption();
				gameOption.show(gameStage);
			}
		});
		zanting.setPosition(440, 480);
		gameStage.addActor(zanting);
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		switch (stated) {
		case FIND:
			// walk is called on every frame of FIND, but it only moves a player whose state is
			// still WALK.
			for(int code : playerMap.keySet()){
				Player player = this.playerMap.get(code);
				player.walk();
			}
			break;
		case READY:
			long now = System.currentTimeMillis();
			if(now-lastTime>3000){
				stated = FIGHT;
			}
			break;
		// Nothing runs here; attacks are chained from onActionEnd.
		case FIGHT:
			break;
		default:
			break;
		}
	}
	public void gameOver() {
		stated = FINISH;
		FightResult fightResult;
		// The hero won if its key 0 is still in playerMap.
		if(playerMap.containsKey(0)){
			fightResult = new FightResult(true, 0, "" , 2, 0,0, 0, 0,Singleton.getIntance().getUserInfo().getUser_level());
		}else{
			fightResult = new FightResult(false, 0, "" , 2, 0,0, 0, 0,Singleton.getIntance().getUserInfo().getUser_level());
		}
		fightResult.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().pop(LoadType.DISS_NOLOAD, -1);
			}
		});
		fightResult.show(gameStage);
	}
	
	private  class Player extends ArcticAction 
		implements ArcticAction.ActionCallback{
		/**
		 * Action indices passed to playAction, which are also the values onActionEnd receives.
		 */
		private static final int WALK = 10;
		private static final int STAND = 4;
		private static final int ATTACK = 16;
		private static final int INJURED = 19;
		private static final int DEAD = 20;
		private int pstated = WALK;//人物状态
		/**
		 * Walking speed in units per second; it is multiplied by the frame's delta time.
		 */
		private int speed = 100;
		private int stopDistance = 50;
		private int dir = 1;
		private int code;//区分我方人物和对方人物
		private int attack;//攻击力
		
		private int hp;
		public Player(int index,int code,int hp) {//0我方 1对方
			// The animation path is looked up under "zj"+index, and the atlas is chosen by side:
			// role for code 0, role2 otherwise.
			super(PubAssets.pathMap.get("zj"+index),code==0?LoadFightingAssets.role:LoadFightingAssets.role2);
			this.code = code;
			this.hp = hp;
			setCallback(this);
			setStated(pstated);
			// Resets the outer screen's lastTime, which is the start of the READY wait.
			DataPKScreen.this.lastTime = System.currentTimeMillis();
		}
		
		public void setStated(int pstated) {
			this.pstated = pstated;
			this.playAction(pstated);
		}
		
		public void injured(int attack) {
			// HP is clamped at 0 and the dead animation plays. finish is only called when that
			// animation ends.
			hp-=attack;
			System.out.println(code+ "|"+hp);
			if(hp<=0){
				hp = 0;
				dead();
			}else
				setStated(INJURED);
		}
		
		public void dead() {
			setStated(DEAD);
		}
		
		public void walk() {
			System.out.println((pstated==WALK)&&!Singleton.getIntance().isPause());
			if(pstated==WALK&&!Singleton.getIntance().isPause()){
				// d is the remaining distance to the stop point and is measured before moving, so
				// d is 0 only on the frame after the last step. Taking the minimum keeps the final
				// step from overshooting the target.
				float d = Math.abs(point[0]-stopDistance*dir - getX());//与目标位置的距离
				float dis = Math.min(speed*Gdx.graphics.getDeltaTime(), d);
				setPosition(getX()+dir*dis, getY());
				
				if(d==0){//如果与目标位置重合 表示走到攻击点了
					listener.walkEnd();
					this.setStated(STAND);
				}
			}
		}
		
		@Override
		public boolean onActionEnd(ArcticAction src, int actionInddex) {
			switch (actionInddex) {
				case STAND://如果当前界面状态是准备完毕且轮到自己攻击 (根据 code判断攻击方)
					// When a stand cycle ends, the player attacks only during FIGHT and only on
					// its own turn; otherwise nothing happens here.
					if(listener.screenStated()==FIGHT&&listener.whoOperate()==code){
						setStated(ATTACK);
					}
					break;
				case ATTACK:
					// The turn and this player's damage are passed to the opponent before this
					// player returns to standing.
					listener.changeOperate(attack);
					PubAssets.soundPool.play(PubAssets.sound_huidao);
					setStated(STAND);
					break;
				case INJURED:
					setStated(STAND);
					break;
				case DEAD:
					// Removes this player from the map and the stage, then calls gameOver.
					listener.finish(code);
					break;
			}
			return false;
		}

		@Override
		public void onDrawFrameEnd(int frameIndex, int actionInddex) {
			
		}
		
		@Override
		public void setScaleX(float scaleX) {
			// dir comes from the scale cast to int, so only the values 1 and -1 make the walk
			// target meaningful.
			dir = (int)scaleX;
			super.setScaleX(scaleX);
		}
		public void setAttack(int attack) {
			this.attack = attack;
		}
		public int getHp() {
			return hp;
		}
	}
	
	public interface PlayerListener{
		void walkEnd();//行走完毕
		int screenStated();//PK状态 准备 进攻调度 结束
		int whoOperate();//轮到谁操作
		void changeOperate(int attack);//切换操作者   
		void finish(int code);//有人死亡
	}
}
