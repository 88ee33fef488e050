/*
 * Core fight loop shared by the fight screens: it owns the hero and lists of live bullets, zombies
 * and thrown explosives, each with a matching removal list, and it listens to the hero, the
 * zombies and the talk panel. Shots and throws reported by the hero are added to the lists; render
 * moves bullets, resolves hits, starts mines, moves zombies and then removes whatever was queued.
 * The lock flag, true from create on, is exposed to the hero through islock and decides when mines
 * go off; subclasses clear it. On hide and dispose the items used this stage are reported.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.dialog.GameOption;
import org.evdevel.zombies.drawable.Bullet;
import org.evdevel.zombies.drawable.TalkPanel;
import org.evdevel.zombies.drawable.ThrowMines;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.drawable.VirtualKeyboard;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.interfaces.CallBackListener;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.role.LeadingRole;
import org.evdevel.zombies.role.Zombies;
import org.evdevel.zombies.utils.Singleton;

/**
 *  精简的战斗界面
 *
 */
public class GenFightScreen extends GameCoreScreen implements TalkPanel.TalkCallbackListener, LeadingRole.PlayerHandleListener,Zombies.ZombiesHandlerListener{
	
	// -----------------------------战斗
	protected List<Bullet> lrBullets;// 主角的
	/**
	 * Bullets queued for removal; they are only flushed once more than 100 are waiting.
	 */
	protected List<Bullet> lrrBullets;
	protected List<Zombies> zombieses;//僵尸
	/**
	 * Killed zombies queued for removal at the end of the next render.
	 */
	protected List<Zombies> rzombieses;
	protected List<ThrowsExplosives> lrThrowsExplosives;// 主角投掷
	protected List<ThrowsExplosives> lrrThrowsExplosives;// 主角投掷
	/**
	 * Zombies looked up by name in FightScreen.loadZombies before a new one is made.
	 */
	protected Map<String, Zombies> map;

	protected LeadingRole leadingRole;
	protected TalkPanel talkPanel;
	/**
	 * wait stops zombie movement in render and is cleared by talkFinish; lock starts true in
	 * create.
	 */
	protected boolean wait,lock;
	
	public GenFightScreen() {
		lrBullets = new ArrayList<Bullet>();
		lrrBullets = new ArrayList<Bullet>();
		zombieses = new ArrayList<Zombies>();
		rzombieses = new ArrayList<Zombies>();
		lrThrowsExplosives = new ArrayList<ThrowsExplosives>();
		lrrThrowsExplosives = new ArrayList<ThrowsExplosives>();
		
		map = new HashMap<String,Zombies>();
	}
	
	@Override
	public void create() {
		// lock is set before loadZombies so the first wave starts locked; loadLeadingRole needs
		// area and the labels from super.create.
		super.create();
		
		lock = true;
		loadLeadingRole();
		
		VirtualKeyboard vk = new VirtualKeyboard();
		vk.init();
		vk.setTheKeysListener(leadingRole);
		gameStage.addActor(vk);
		
		talkPanel = new TalkPanel();
		talkPanel.setTalkCallbackListener(this);
		talkPanel.setVisible(false);
		gameStage.addActor(talkPanel);
		
		// A no-op here; FightScreen overrides it to spawn the first wave.
		loadZombies();
		TextButton zanting = TextButton.make("暂停", PubAssets.click_button);
		zanting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				BaseGame.getIntance().getListener().showPause();
			}
		});
		zanting.setPosition(440, 480);
		gameStage.addActor(zanting);
		TextButton other = TextButton.make("选项", PubAssets.click_button);
		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				GameOption gameOption = new GameOption();
				gameOption.show(gameStage);
			}
		});
		other.setPosition(580, 480);
		gameStage.addActor(other);
	}
	
	public void loadZombies() {
		
	}

	public void loadLeadingRole() {
		leadingRole = new LeadingRole();
		leadingRole.setPosition(300, 80);
		leadingRole.setPlayerHandleListener(this);
		
		area.addActor(leadingRole);
		
		info.setText(leadingRole.getCurHP()+"/"+leadingRole.getHp());
		nickname.setText(Singleton.getIntance().getHero().getNickName());
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		for (Bullet b : lrBullets) {
			// Dead type-0 bullets are skipped; other types are not killed by a hit and keep
			// injuring every zombie they overlap on each frame.
			if (b.isDead()&&b.getType()==0)
				continue;
			float x = b.getX();
			float y = b.getY();
			float velocity = b.getV();
			if (!Singleton.getIntance().isPause()) {
				b.setPosition(velocity * delta + x, y);
			}
			// Leaving the stage width on either side kills the bullet and queues it for removal.
			if (b.getX() < 0 || b.getX() > gameStage.getWidth()) {
				b.setDead(true);
				lrrBullets.add(b);
			} else {
				for (Zombies z : zombieses) {
					if(z.getRoleStated()==RoleStated.ROLE_DEAD) continue;
					if (b.contains(z.getRect())) {
						if(!b.isDead()){
							if(b.getType()==0){
								b.setDead(true);
								lrrBullets.add(b);
							}
							z.zombiesInjured(b);
						}
					}
				}
			}

		}
		// While unlocked every mine starts; while locked a mine starts only when some zombie's
		// position triggers it.
		for (ThrowsExplosives te : lrThrowsExplosives) {
			if (te instanceof ThrowMines) {
				ThrowMines tm = (ThrowMines) te;
				if(!lock){
					te.start();
				}else{
					for (Zombies z : zombieses) {
						if (tm.trigger(z.getX(), z.getY())) {
							te.start();
							break;
						}
					}
				}
			}
		}
		
		if (!wait && !Singleton.getIntance().isPause()) {
			for (Zombies z : zombieses) {
				z.logicMove();
			}
		}
		if(lrrBullets.size()>100){
			lrBullets.removeAll(lrrBullets);
			for (Bullet b : lrrBullets) {
				b.remove();
			}
			lrrBullets.clear();
		}
		if(rzombieses.size()>0){
			zombieses.removeAll(rzombieses);
			for (Zombies z : rzombieses) {
				z.remove();
			}
			rzombieses.clear();
		}
		if(lrThrowsExplosives.size()>0){
			lrThrowsExplosives.removeAll(lrrThrowsExplosives);
			for (Actor tg : lrrThrowsExplosives) {
				tg.remove();
			}
			lrrThrowsExplosives.clear();
		}
	}

	@Override
	public void talkFinish() {
		talkPanel.setVisible(false);
		wait = false;
	}

	/**
	 * Clamps the hero to the scenario's active area: the full step is taken if its end point is
	 * inside, else only the x step if the new x stays in range, else only the y step, else no
	 * move. Example: with the area spanning x 0..100 and y inside, a hero at x 95 stepping sx 10
	 * moves only in y.
	 */
	public void leadingBound(float sx ,float sy,float speed) {
		Rectangle rect = scenario.getActiveArea();
		float x = leadingRole.getX();
		float y = leadingRole.getY();
		if (rect.contains(x + sx, y+sy)) {
			leadingRole.setPosition(x + sx, y+sy);
		}else if(x+sx<=rect.width+rect.x&&x + sx >=rect.x){
			leadingRole.setPosition(x + sx, y);
		}else if(y + sy <=rect.height+rect.y&&y + sy >=rect.y){
			leadingRole.setPosition(x,y + sy);
		}
	}
	
	@Override
	public void leadingfire(Bullet bullet) {
		// Added to area as well so that render can draw and collide it.
		synchronized (lrBullets) {
			lrBullets.add(bullet);
			area.addActor(bullet);
		}
		
	}

	@Override
	public void throwsExplosives(final ThrowsExplosives throwsExplosives) {
		synchronized (lrThrowsExplosives) {
			lrThrowsExplosives.add(throwsExplosives);
			if (!(throwsExplosives instanceof ThrowMines))
				throwsExplosives.start();
			throwsExplosives.setListener(new CallBackListener() {
				@Override
				public void complete() {
					throwsExplosives.setVisible(false);
					for (Zombies z : zombieses) {
						if (throwsExplosives.contains(z.getX(), z.getY()))
							z.zombiesInjured(throwsExplosives);
					}
					
					lrrThrowsExplosives.add(throwsExplosives);

				}
			});
			area.addActor(throwsExplosives);
		}
	}

	@Override
	public void updateBlood(int hp, int curHP) {
		info.setText(curHP+"/"+hp);
	}

	@Override
	public boolean islock() {
		return lock;
	}

	@Override
	public void leadingRoleDead() {}

	@Override
	public void zombiesDead(Zombies zombies) {
		// The zombie is only hidden here; render later removes it from zombieses and from the
		// stage, so the list is not changed inside render's loops.
		zombies.setVisible(false);
		rzombieses.add(zombies);
	}

	@Override
	public void zombiesAttack(Zombies zombies) {
		leadingRole.injured(zombies);
	}

	@Override
	public LeadingRole getTarget() {
		return leadingRole;
	}
	/**
	 * 发送本关使用物品
	 */
	public static void sendUseGoods(){
		// 发送使用物品
		int[] count = VirtualKeyboard.count;
		Equipment[] names = VirtualKeyboard.names;
		// Same report as FightScreen.sendUseGoods: an empty slot sends "-1" and each count is the
		// slot's count minus its maximum.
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
	public void hide() {
		super.hide();
		// The report is sent from both hide and dispose.
		sendUseGoods();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		sendUseGoods();
	}
}
