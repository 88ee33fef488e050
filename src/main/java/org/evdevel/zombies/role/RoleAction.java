/*
 * Base for animated game characters: it holds combat stats, a current RoleStated, and a blood bar
 * and a text label attached as child actors. Setting the state through setRoleStated calls the
 * subclass's update, which is expected to play the matching animation. The constructor registers
 * the instance as its own action callback, so animation events come back to the subclass. Once
 * playAction has been asked for index 20, every later playAction call is ignored.
 */
package org.evdevel.zombies.role;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.math.BigDecimal;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.drawable.ArticleBlood;
import org.evdevel.zombies.editor.ArcticAction;
import org.evdevel.zombies.enums.Direction;
import org.evdevel.zombies.enums.RoleStated;

public abstract class RoleAction extends ArcticAction implements ArcticAction.ActionCallback{
	public int hp;
	public int attack;
	public BigDecimal attack_speed;
	public BigDecimal move_speed;
	public int curHP;
	
	protected float mv;
	protected float av; 
	/**
	 * Scale factors that subclasses multiply the BigDecimal speeds by to get mv and av; a subclass
	 * may overwrite them before doing so.
	 */
	protected float mv_base = 200;
	protected float av_base = 100;
	private boolean death = false;
	protected ArticleBlood articleBlood;
	protected RoleStated roleStated;
	protected Direction dir;
	protected Label label;
	
	public Direction getDir() {
		return dir;
	}

	public void setDir(Direction dir) {
		this.dir = dir;
	}

	public RoleStated getRoleStated() {
		return roleStated;
	}
	public void setRoleStated(RoleStated roleStated) {
		this.roleStated = roleStated;
		update();
	}

	public RoleAction(Anim[] anims, TextureRegion... staticFrame) {
		super(anims, staticFrame);
		articleBlood = new ArticleBlood();
		// Puts the bar just above the actor's top edge, shifted left by half its width.
		articleBlood.setPosition(-getWidth()/2, getHeight());
		// Starts empty and sits 20 units above the actor, centred.
		label = new Label("", Assets.skin);
		label.setPosition(0, getHeight()+20);
		label.setAlignment(Align.center);
		addActor(articleBlood);
		addActor(label);
		roleStated = RoleStated.ROLE_STANDBY;
		
		setCallback(this);
	}
	
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		// Only the sign of the bar's scale follows the actor; its magnitude is kept.
		if(scaleX < 0)
			articleBlood.setScaleX(-Math.abs(articleBlood.getScaleX()));
		else
			articleBlood.setScaleX(Math.abs(articleBlood.getScaleX()));
	}
	
	@Override
	public void playAction(int index) {
		if(!death){
			// Index 20 still plays on this call, but it latches death so no later action can
			// replace it.
			if(index == 20)
				death = true;
			super.playAction(index);
		}
	}
	
	protected abstract void update();
	
	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getAttack() {
		return attack;
	}


	public void setAttack(int attack) {
		this.attack = attack;
	}


	public BigDecimal getAttack_speed() {
		return attack_speed;
	}


	public void setAttack_speed(BigDecimal attackSpeed) {
		attack_speed = attackSpeed;
	}


	public BigDecimal getMove_speed() {
		return move_speed;
	}


	public void setMove_speed(BigDecimal moveSpeed) {
		move_speed = moveSpeed;
	}


	public int getCurHP() {
		return curHP;
	}


	public void setCurHP(int curHP) {
		this.curHP = curHP;
	}
}
