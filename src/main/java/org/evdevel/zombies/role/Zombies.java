/*
 * Enemy character that chases a target LeadingRole, attacks it when within range, and takes damage
 * from bullets and thrown explosives. Every state change sets roleStated and then calls update,
 * which plays the animation getActionIndex maps that state to. onActionEnd runs when an animation
 * finishes and picks the next state, reporting attacks and deaths through ZombiesHandlerListener.
 * logicMove is the per-frame movement step while running, and an ellipse around the target decides
 * whether the zombie is in range. getZombies loads stats from cached JSON and sets mv and av, so
 * it must run before the zombie moves.
 */
package org.evdevel.zombies.role;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.drawable.Bullet;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.editor.ArcticAction;
import org.evdevel.zombies.enums.Direction;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.enums.ZombiesType;
import org.evdevel.zombies.utils.Singleton;

public class Zombies extends RoleAction {

	/**
	 * Bullets that have already hit, so each bullet deals damage only once; zombiesDead clears it.
	 */
	private Set<Bullet> bulletSet = new HashSet<Bullet>();
	public String code;
	public int level;
	public int obtain_mcoin;
	public int exp;
	protected int actionIndex;
	protected ZombiesHandlerListener zombiesHandlerListener;
	/**
	 * Start time of the last attack, which handlerStandby uses for a one-second cooldown.
	 */
	private long lastTime = System.currentTimeMillis();
	public static Zombies make(String zombiesName){
		// The first two characters give the type, in any case, and the third must be a digit:
		// "xg1…" gives XG with code 1 and goes to Monster.make. An unknown prefix makes valueOf
		// throw, and a type other than BS or XG returns null.
		ZombiesType type = ZombiesType.valueOf(zombiesName.substring(0, 2).toUpperCase());
		int code = Integer.parseInt(zombiesName.substring(2, 3));
		Zombies zombies = null;
		switch(type){
		case BS:
			zombies = Boss.make(type.toString(), code,zombiesName);
			break;
		case XG:
			zombies = Monster.make(type.toString(), code,zombiesName);
			break;
		}
		return zombies;
	}
	public Zombies(Anim[] anims, TextureRegion... staticFrame) {
		super(anims, staticFrame);
		// The super constructor has already set ROLE_STANDBY, so this plays action 0.
		update();
	}
	public interface ZombiesHandlerListener{
		public LeadingRole getTarget();
		public void zombiesAttack(Zombies zombies);
		public void zombiesDead(Zombies zombies);
	}
	public void setZombiesHandlerListener(
			ZombiesHandlerListener zombiesHandlerListener) {
		this.zombiesHandlerListener = zombiesHandlerListener;
	}
	public int getActionIndex(RoleStated roleStated){
		// Any state not listed falls back to action 0, standby.
		int i = 0;
		switch(roleStated){
		case ROLE_STANDBY:
			i=0;
			break;
		case ROLE_RUNNING:
			i=1;
			break;
		case ROLE_ATTACK:
			i=2;
			break;
		case ROLE_INJURED:
			i=3;
			break;
		case ROLE_DEAD:
			i=4;
			break;
		}
		return i;
	}
	
	@Override
	public void update() {
		actionIndex = getActionIndex(roleStated);
		playAction(actionIndex);
	}
	
	public void zombiesInjured(Actor actor){
		if(roleStated != RoleStated.ROLE_DEAD){
			if(actor instanceof Bullet){
				Bullet b = (Bullet)actor;
				if(bulletSet.contains(b))return;
				bulletSet.add(b);
				// Example: with hp 100, curHP 30 and a hurt of 50, curHP would be -20, so it is
				// clamped to 0 and the state becomes dead. With curHP 60 it would stay alive, and
				// the bar would show 60/100 = 0.6.
				curHP -= b.getHurt();
				if(curHP <= 0){
					curHP = 0;
					articleBlood.setPercent(0);
					roleStated = RoleStated.ROLE_DEAD;
				}else{
					// Only bullets knock the zombie back; explosives change only health and state.
					repulse(b);
					articleBlood.setPercent(curHP*1f/hp);
					roleStated = RoleStated.ROLE_INJURED;
				}
			}else if(actor instanceof ThrowsExplosives){
				ThrowsExplosives te = (ThrowsExplosives)actor;
				curHP -= te.getAttack();
				if(curHP <= 0){
					curHP = 0;
					articleBlood.setPercent(0);
					roleStated = RoleStated.ROLE_DEAD;
				}else{
					articleBlood.setPercent(curHP*1f/hp);
					roleStated = RoleStated.ROLE_INJURED;
				}
			}
		   
			System.out.println(123);
			// Plays the injured or dead animation; onActionEnd moves on from there once it
			// finishes.
			update();
		}
	}
	
	@Override
	public boolean onActionEnd(ArcticAction src, int actionInddex) {
		// Injured returns to running, an attack reports its hit and plays a sound before going
		// back to standby, and death notifies the listener. The method always returns false.
		switch(roleStated){
		case ROLE_STANDBY:
			if(zombiesHandlerListener.getTarget().getRoleStated() != RoleStated.ROLE_DEAD){
				handlerStandby();
			}
			break;
		case ROLE_ATTACK:
			if(zombiesHandlerListener != null){
				zombiesHandlerListener.zombiesAttack(this);
				PubAssets.soundPool.play(PubAssets.sound_jiangshi);
				roleStated = RoleStated.ROLE_STANDBY;
				update();
			}
			break;
		case ROLE_INJURED:
			roleStated = RoleStated.ROLE_RUNNING;
			update();
			break;
		case ROLE_DEAD:
			if(zombiesHandlerListener != null)
				zombiesHandlerListener.zombiesDead(this);
			break;
		}
		return false;
	}
	public void handlerStandby(){
		LeadingRole lr =  zombiesHandlerListener.getTarget();
		float x = getX() - lr.getX();
		float y = getY() - lr.getY();
		float maxR = lr.getMaxR();
		float minR = lr.getMinR();
		// Values above 1 lie outside the target's ellipse. Example: x = 300, y = 0 and maxR = 200
		// give 2.25, so the zombie keeps running.
		if(getTuoyuanDis(x, y, maxR, minR) > 1){
			roleStated = RoleStated.ROLE_RUNNING;
			update();
		}else{
			long now = System.currentTimeMillis();
			System.out.println(11111);
			// Inside range, the zombie attacks at most once per 1000 ms and otherwise switches to
			// running.
			if(now - lastTime > 1000){
				roleStated = RoleStated.ROLE_ATTACK;
				update();
				lastTime = now;
			}else{
				roleStated = RoleStated.ROLE_RUNNING;
				update();
			}
		}
	}
	/**
	 * Ellipse equation x²/maxR² + y²/minR², with maxR as the horizontal semi-axis and minR as the
	 * vertical one; a result of 1 or less is inside.
	 */
	public float getTuoyuanDis(float x,float y,float maxR,float minR){
		return (x*x)/(maxR*maxR)+(y*y)/(minR*minR);
	}
	
	@Override
	public void playAction(int index) {
		super.playAction(index);
		if(roleStated == RoleStated.ROLE_ATTACK){
			// Faces the target during an attack: a scale of -1 means the target lies to the right.
			// Equal x leaves the facing unchanged.
			if(getX() - zombiesHandlerListener.getTarget().getX() < 0){
				setScaleX(-1);
			}
			if(getX() - zombiesHandlerListener.getTarget().getX() > 0){
				setScaleX(1);
			}
		}
	}
	
	public void repulse(Bullet b){   
		// knocked back along the bullet's direction by its repel distance
		Direction bulletDir = b.getDir();
		if(bulletDir != null){
			// A bullet travelling LEFT pushes the zombie toward -x and sets scale -1, turning it
			// toward the right, where the bullet came from.
			int i = bulletDir==Direction.LEFT?-1:1;
			setScaleX(i);
			setX(getX()+b.getRepel()*i);
		}
	}

	/**
	 * Forces death directly, hides the bar and forgets the bullets that hit.
	 */
	public void zombiesDead(){
		roleStated = RoleStated.ROLE_DEAD;
		articleBlood.setPercent(0);
		articleBlood.setVisible(false);
		bulletSet.clear();
		update();
	}
	/**
	 * 移动怪物
	 * @param vector2 方向
	 * @param d 怪物和目标点的距离
	 */
	public void zombiesWalk(Vector2 vector2,float d){
		if(roleStated != RoleStated.ROLE_RUNNING){
			roleStated = RoleStated.ROLE_RUNNING;
			update();
		}
		
		// The step is mv times the frame time, capped at d so it never overshoots. Example: mv 60
		// and a delta of 0.016 give 0.96, but with d = 0.5 the step is 0.5. A zero step means
		// arrival, so the zombie switches to standby.
		float dis = Math.min(this.mv*Gdx.graphics.getDeltaTime(),d);
		float sx = vector2.x * dis;
		float sy = vector2.y * dis;
		setPosition(getX() + sx, getY() + sy);
		// Moving right gives scale -1; purely vertical movement keeps the current facing.
		if(vector2.x > 0)
			setScaleX(-1);
		else if(vector2.x < 0)
			setScaleX(1);
		if(dis == 0){
			roleStated = RoleStated.ROLE_STANDBY;
			update();
		}
		
	}
	
	public void getZombies(String equipmentName,String table){
		JSONObject data;
		// Stats are cached by name, so the listener's JSON source is queried only on the first
		// request for each name.
		if(Singleton.getIntance().getZombiesInfo().containsKey(equipmentName))
			data = Singleton.getIntance().getZombiesInfo().get(equipmentName);
		else{
			data = GameManager.getIntance().getListener().getJsonObject(equipmentName,table);
			Singleton.getIntance().getZombiesInfo().put(equipmentName, data);
		}
		GameManager.getIntance().getListener().getObject(this, data);
		// hp, attack_speed and move_speed are read right after getObject, so they must already be
		// set by then.
		curHP = hp;
		// Example: a move_speed of 1.2 times the base of 50 gives an mv of 60 units per second of
		// frame time.
		mv_base = 50;
		av = attack_speed.multiply(new BigDecimal(av_base)).floatValue();
		mv = move_speed.multiply(new BigDecimal(mv_base)).floatValue();
		
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getObtain_mcoin() {
		return obtain_mcoin;
	}
	public void setObtain_mcoin(int obtainMcoin) {
		obtain_mcoin = obtainMcoin;
	}
	@Override
	public void onDrawFrameEnd(int frameIndex, int actionIndex) {
         
		
	}
	
	/**
	 * Euclidean distance between the two points.
	 */
	public float  dis(float x1,float y1,float x2,float y2){
		float px = x1 - x2;
		float py = y1 - y2;
		return (float) Math.sqrt(px*px + py*py);
	}
	public void logicMove(){
		LeadingRole leadingRole = zombiesHandlerListener.getTarget();
		// Movement only happens while running; the other states are driven by the animation
		// callbacks.
		if(roleStated == RoleStated.ROLE_RUNNING){
			switch(leadingRole.getRoleStated()){
			case ROLE_RUNNING:
				float x = getX() - leadingRole.getX();
				float y = getY() - leadingRole.getY();
				float maxR = leadingRole.getMaxR();
				float minR = leadingRole.getMinR();
				if(getTuoyuanDis(x, y, maxR, minR) <= 1){
					roleStated = RoleStated.ROLE_STANDBY;
					update();
				}else{
					float[] point = leadingRole.targetArray(this);
					float px = leadingRole.getX() + point[0];
					float py = leadingRole.getY() + point[1];
					float dx = px - getX();
					float dy = py - getY();
					// d is the distance to the point the target assigns to this zombie. It becomes
					// the divisor for the unit direction vector; on the point itself there is no
					// direction, and zombiesWalk takes the zero step as arrival.
					float d = (float) Math.sqrt(dy*dy + dx*dx);
					Vector2 vector2 = d == 0 ? new Vector2() : new Vector2(dx / d,dy / d) ;
					zombiesWalk(vector2, d);
				}
				break;
			// When the target is dead, the zombie stops chasing and stands by.
			case ROLE_DEAD:
				if(roleStated != RoleStated.ROLE_STANDBY){
					roleStated = RoleStated.ROLE_STANDBY;
					update();
				}
				break;
			// Any other target state: walk to the assigned point even inside the ellipse. Because
			// the zero-distance case is handled first, d is never 0 in the division below.
			default:
				float[] point = leadingRole.targetArray(this);
				if(dis(getX(),getY(),leadingRole.getX() + point[0],leadingRole.getY() + point[1]) == 0){
					roleStated = RoleStated.ROLE_STANDBY;
					update();
				}else{
					float px = leadingRole.getX() + point[0];
					float py = leadingRole.getY() + point[1];
					float dx = px - getX();
					float dy = py - getY();
					float d = (float) Math.sqrt(dy*dy + dx*dx);
					Vector2 vector2 = new Vector2(dx / d,dy / d) ;
					zombiesWalk(vector2, d);
				}
				break;
			}
		}
	}
	
	@Override
	public void setScaleX(float scaleX) {
		// A scale of exactly -1 means RIGHT, and any other value means LEFT. The call to super
		// then mirrors the blood bar to match.
		if(scaleX == -1)
			setDir(Direction.RIGHT);
		else
			setDir(Direction.LEFT);
		super.setScaleX(scaleX);
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
}
