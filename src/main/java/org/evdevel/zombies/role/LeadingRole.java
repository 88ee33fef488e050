/*
 * The player-controlled hero. It takes HP, attack and gear from the Singleton's Hero, switches
 * among its weapons, and turns virtual-keyboard input into running. The role state and the current
 * weapon choose the animation through update. The animation callbacks onDrawFrameEnd and
 * onActionEnd fire bullets on set frames, release grenades, apply healing and return the hero to
 * standby. Every effect leaves through PlayerHandleListener, which must be set before the hero is
 * used, because only handleFire checks it for null.
 */
package org.evdevel.zombies.role;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.drawable.Bullet;
import org.evdevel.zombies.drawable.ThrowGrenades;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.drawable.VirtualKeyboard;
import org.evdevel.zombies.editor.ArcticAction;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.enums.Direction;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.vo.Grenades;
import org.evdevel.zombies.vo.Mines;
import org.evdevel.zombies.vo.Timing;

/**
 * 男主角  <br>
 * 
 */
public class LeadingRole extends RoleAction implements VirtualKeyboard.TheKeysListener{
	private PlayerHandleListener playerHandleListener;
	private Singleton singleton = Singleton.getIntance();
	/**
	 * While attacking, the animation speed is the remote weapon's attack speed times this value;
	 * other states use baseDealy.
	 */
	public long baseSpeed = 110;
	public long baseDealy = 100;
	
	/**
	 * Target slots take x offsets from minX to maxX in steps of 50; maxR and minR are the x and y
	 * half-axes of the ellipse in getPointY.
	 */
	public float minX = -100;
	public float maxX = 100;
	public int dirY = 1;
	public int minR = 50;
	public int maxR = 100;
	
	private boolean isMove;	  //是否可移动
	/**
	 * Set by attack(false); onActionEnd returns to standby only after this is set and the current
	 * action has ended.
	 */
	private boolean attackEnd;  //攻击结束
	private Remote remote ;
	private Medical medical ;
	private Hurl hurl ;
	private Grenades grenades ;
	private Mines mines ;
	private Timing timing ;
	
	private Equipment currentWeapon;
	/**
	 * x offset of the next free target slot; it resets to minX on movement and wraps after maxX.
	 */
	float nextPointX;
	/**
	 * Each zombie keeps its slot here until the hero moves.
	 */
	private Map<Zombies, float[]> pointMap;

	public LeadingRole() {
		super(PubAssets.pathMap.get("zj"+Singleton.getIntance().getCurHeroIndex()), LoadFightingAssets.role);
		this.dir = Direction.RIGHT;
		this.roleStated = RoleStated.ROLE_STANDBY;
		singleton.setEnd(true);
		isMove = true;
		
		//初始化武器
		Hero hero = Singleton.getIntance().getHero();
		this.hp = hero.getHp();
		this.attack = hero.getAttack();
		this.curHP = hp;
		
		remote = hero.getRemote();
		medical = hero.getMedical();
		hurl= hero.getHurl();
		grenades = hero.getGrenades();
		mines = hero.getMines();
		timing = hero.getTiming();
		
		// Must be set before update, which calls currentWeapon.use.
		currentWeapon = remote;
		nextPointX = minX;
		pointMap = new HashMap<Zombies, float[]>();
		update();
	}
	
	@Override
	public void update() {
		// Always uses the remote weapon's speed, whatever weapon is current. For example, attack
		// speed 1.5 times 110 gives 165.
		if(roleStated == RoleStated.ROLE_ATTACK)
			setSpeed(remote.getAttack_speed().multiply(new BigDecimal(baseSpeed)).longValue());
		else setSpeed(baseDealy);
		playAction(currentWeapon.use( roleStated));
	}

	/**
	 * Switches to the medical item and blocks movement. Healing is applied on frame 2 of action 21
	 * in onDrawFrameEnd.
	 */
	public void treat(){
		isMove = false;
		currentWeapon = medical;
		update();
	}
	public void hurl(){
		// Without braces, the else below belongs to the instanceof test; the whole call does
		// nothing unless islock is true.
		if(playerHandleListener.islock())
			if(!( hurl instanceof Timing  || hurl instanceof Mines )){
				isMove = false;
				currentWeapon = hurl;
				update();
			}else{
				ThrowsExplosives te =  hurl.cast();
				te.setPosition(this.getX(), this.getY());
				playerHandleListener.throwsExplosives(te);
			}
	}
	/**
	 * Only plays the throw. For base index 18, onActionEnd creates the grenade and goes back to
	 * the remote weapon.
	 */
	public void grenades(){
		if(playerHandleListener.islock()){
			isMove = false;
			currentWeapon = grenades;
			update();
		}
	}
	/**
	 * Places the mine at once at the hero's position, with no animation and no weapon switch.
	 */
	public void mines(){
		if(playerHandleListener.islock()){

				ThrowsExplosives te = mines.cast();
				te.setPosition(this.getX(), this.getY());
				playerHandleListener.throwsExplosives(te);
			
			
		}
	}
	public void timing(){
		if(playerHandleListener.islock()){
				ThrowsExplosives te = timing.cast();
				te.setPosition(this.getX(), this.getY());
				playerHandleListener.throwsExplosives(te);
		}
	}

	/**
	 * Example: curHP 50, hit 80 gives -30, which is clamped to 0 and makes the hero dead, with
	 * action 20 playing.
	 */
	public void injured(Zombies z) {
		curHP = curHP - z.getAttack();
		if(curHP<=0){
			// Later hits return here, so death and updateBlood are not triggered again.
			if(roleStated == RoleStated.ROLE_DEAD)return;
			curHP = 0;
			articleBlood.setPercent(0);
			roleStated = RoleStated.ROLE_DEAD;
			playAction(20);
		}else
			articleBlood.setPercent(curHP*1f/hp);
		playerHandleListener.updateBlood(hp, curHP);
	}
	
	/**
	 * Starting an attack locks movement. Stopping only marks attackEnd, and the state changes when
	 * the running action ends.
	 */
	public void attack(boolean isAttack){
		if(isAttack){
			roleStated = RoleStated.ROLE_ATTACK;
			update();
			isMove=false;
			attackEnd = false;
		}else{
			attackEnd = true;
		}
	}

	@Override
	public boolean onActionEnd(ArcticAction src, int actionInddex) {
		int baseIndex = currentWeapon.getBaseIndex();
		// Base indices 0 to 5 stay in attack, looping, until attack(false) has been called.
		switch (baseIndex) {
		case 0:
		case 1:
		case 2:	
		case 3:
		case 4:
		case 5:
			if(attackEnd){
				roleStated = RoleStated.ROLE_STANDBY;
				update();
				isMove=true;
			}
			break;
		// One-shot actions: 18 releases a grenade, and both go back to the remote weapon and allow
		// movement again.
		case 18:
		case 21:
			handleThrowGrenades(baseIndex);
			currentWeapon = remote;
			isMove = true;
			update();
			break;
		default:
			break;
		}
		// Action 20 is the death animation started by injured; at its end the hero is hidden and
		// the listener told.
		if(actionInddex == 20){
			this.setVisible(false);
			playerHandleListener.leadingRoleDead();
		}
		singleton.setEnd(true);
		return true;
	}

	/**
	 * Only base 18 makes a grenade. It is placed 100 px ahead of the hero and 65 px up, and
	 * mirrored when facing left.
	 */
	public void handleThrowGrenades(int baseIndex) {
		switch (baseIndex) {
		case 18:
			ThrowsExplosives te = new ThrowGrenades(grenades.getAttack(),grenades.getScope().intValue());
			switch (this.dir) {
			case LEFT:
				te.setScaleX(-1f);
				te.setPosition(getX()-100, getY()+65);
				break;
			case RIGHT:
				te.setPosition(getX()+100, getY()+65);
				break;
			}
			playerHandleListener.throwsExplosives(te);
			break;
		default:
			break;
		}
	}

	public void handleFire(int baseIndex) {
		if(roleStated == RoleStated.ROLE_ATTACK){
			Bullet b;
			if(playerHandleListener != null){
				switch (baseIndex) {
				case 0:
				case 2:
					// Bullets start 80 px ahead of the hero in its facing direction and 70 px up.
					b = new Bullet( dir, getX() + (dir == Direction.LEFT ?-1:1)*80, getY() + 70  , getRect().top, this.getAttack(), remote.getRepel());
					playerHandleListener.leadingfire(b);
					break;
				case 1:
					int count = remote.getBullet_pre();
					// With 5 bullets the first is at 70+20+5 = 95 above the hero, then each drops
					// by 10, down to 55.
					float bulletY = getY() + 70 +( count/2)*10 + (count%2)*10/2;
					for (int i = 0; i < count; i++) {
						b = new Bullet(dir, getX() + (dir == Direction.LEFT ?-1:1)*80, bulletY, getRect().top, this.getAttack(), remote.getRepel());
						playerHandleListener.leadingfire(b);
						bulletY -= 10;
						
					}
					break;
				case 3:
					b = new Bullet(dir, getX() + (dir == Direction.LEFT ?-1:1)*80, getY() + 70, getRect().top, this.getAttack(), remote.getRepel(),1);
					playerHandleListener.leadingfire(b);
					break;
				default:
					break;
				}
				// Plays sound_shouqiang once per call, even for a spread of bullets.
				if(baseIndex<4) PubAssets.soundPool.play(PubAssets.sound_shouqiang);
			}
		}

	}

	public void setPlayerHandleListener(PlayerHandleListener playerHandleListener) {
		this.playerHandleListener = playerHandleListener;
	}

	/**
	 * How the hero hands bullets, explosives, death, blood updates and movement to the game.
	 * islock gates every throw.
	 */
	public interface PlayerHandleListener {
		public void leadingfire(Bullet b);
		public  void  throwsExplosives(ThrowsExplosives te);
		public void leadingRoleDead();
		public boolean islock();
		public void updateBlood(int hp ,int curHp);
		public void leadingBound(float dx ,float dy,float speed);
	}

	@Override
	public void onDrawFrameEnd(int frameIndex, int actionInddex) {
		// Base 0 and 1 fire on frame 3 only. Base 2 and 3 fire on each frame below 3, so three
		// shots per cycle.
		int baseIndex = currentWeapon.getBaseIndex();
		switch (baseIndex) {
		case 0:
		case 1:
			if(frameIndex == 3){
				handleFire(baseIndex);
			}
			break;
		case 2:	
		case 3:
			if(frameIndex<3){
				handleFire(baseIndex);
			}
			break;
		default:
			break;
		}
		// Heals by the medical restore fraction of max HP, truncated and capped at hp: restore 0.3
		// of 200 adds 60.
		if(actionInddex==21 && frameIndex==2){
			curHP += medical.getRestore().multiply(new BigDecimal(hp)).intValue();
			if(curHP>hp)curHP = hp;
			articleBlood.setPercent(curHP*1f/hp);
			playerHandleListener.updateBlood(hp, curHP);
		}
	}
	/**
	 * Slots are spaced 50 apart: -100, -50, 0, 50, 100, then back to -100, so a sixth zombie
	 * shares the first slot.
	 */
	public float[] targetArray(Zombies z) {
		float[] fs = pointMap.get(z);
		if(fs == null){
			fs = new float[]{nextPointX,getPointY(nextPointX)};
			nextPointX+=50;
			if(nextPointX>maxX)nextPointX = minX;
			pointMap.put(z, fs);
		}
		return fs;
	}
	/**
	 * Upper half of an ellipse: x = 0 gives 50, x = ±50 gives about 43.3, x = ±100 gives 0. Any
	 * |x| above maxR gives NaN.
	 */
	public float getPointY(float pointX) {
		return (float) Math.sqrt((1-(pointX*pointX)/(maxR*maxR))*minR*minR);
	}
	@Override
	public void setScaleX(float scaleX) {
		// Only exactly -1 means left; any other scale sets the direction to right.
		if(scaleX==-1f)
			dir = Direction.LEFT;
		else 
			dir = Direction.RIGHT;
		super.setScaleX(scaleX);
	}
	@Override
	public void keyboardMove(Vector2 vector) {
		// The first move switches to running. The step is vector times mv_base times frame time,
		// and zero x faces right.
		if(isMove && roleStated != RoleStated.ROLE_DEAD){
			if(roleStated!=RoleStated.ROLE_RUNNING){
				roleStated = RoleStated.ROLE_RUNNING;
				update();
			}
			
			float sx = vector.x * mv_base * Gdx.graphics.getDeltaTime();
			float sy = vector.y * mv_base * Gdx.graphics.getDeltaTime();
			if(sx<0) setScaleX(-1);
			else setScaleX(1);
			playerHandleListener.leadingBound(sx,sy,mv_base);
			// Movement makes the old slots stale, so every zombie gets a fresh one.
			pointMap.clear();
			nextPointX = minX;
		}
		
	}

	@Override
	public void keyboardStop() {
		// Leaves attack untouched, so releasing the movement keys does not cancel an attack.
		if(roleStated != RoleStated.ROLE_ATTACK){
			roleStated = RoleStated.ROLE_STANDBY;
			update();
		}
	}

	public int getMinR() {
		return minR;
	}

	public int getMaxR() {
		return maxR;
	}

}
