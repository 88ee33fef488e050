/*
 * Defines the shared data of a weapon: attack, burst count, attack speed, scope, knockback and
 * bullet type, with plain getters and setters. It also maps a role state to an animation action
 * index and builds concrete weapons through a factory. `use` turns a state into an offset from the
 * inherited `baseIndex`. `make` picks the melee or the remote factory by equipment type.
 */
package org.evdevel.zombies.abstracts;

import java.math.BigDecimal;

import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.enums.RoleStated;

/**
 * @ClassName: Weapon
 * @Description:武器类型
 * 
 */
public abstract class Weapon extends Equipment {
	public int attack;// 攻击力
	public int bullet_pre;// 连发
	public BigDecimal attack_speed;// 攻击速度
	public BigDecimal scope;
	public int repel;// 击退距离
	public int bullet;//子弹类型1 手枪 2 霰弹 3机枪
	
	public Weapon() {
		super();
	}

	@Override
	public int use(RoleStated stated) {
		// Stays 0 for any state not listed below. A null state throws NullPointerException at the
		// switch.
		int backActionId = 0;
		switch (stated) {
		case ROLE_STANDBY:
			// Each state gets a block of six ids past baseIndex. With baseIndex 30, standby gives
			// 30, running 36 and attack 42.
			backActionId = this.baseIndex;
			break;
		case ROLE_RUNNING:
			backActionId = this.baseIndex + 6;
			break;
		case ROLE_ATTACK:
			backActionId = this.baseIndex + 12;
			break;
		}
		return backActionId;
	}

	/**
	 * 
	* 方法名: make 
	* 功能描述: 武器创建工厂
	* 参数： 
	* @param type
	* @param code
	* @return 
	* 返回类型  Weapon
	 */
	public static Weapon make(EquipType type, int code, String equipmentName) {
		Weapon weapon;
		switch (type) {
		case BS:
		case GB:
			weapon = Melee.makeMelee(type, code, equipmentName);
			break;
		case SQ:
		case SD:
		case BQ:
		case JQ:
			weapon = Remote.makeRemote(type, code,equipmentName);
			break;
		default:
			weapon = null;
			break;
		}
		return weapon;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getBullet_pre() {
		return bullet_pre;
	}

	public void setBullet_pre(int bullet_pre) {
		this.bullet_pre = bullet_pre;
	}

	public BigDecimal getAttack_speed() {
		return attack_speed;
	}

	public void setAttack_speed(BigDecimal attack_speed) {
		this.attack_speed = attack_speed;
	}

	public BigDecimal getScope() {
		return scope;
	}

	public void setScope(BigDecimal scope) {
		this.scope = scope;
	}

	public int getRepel() {
		return repel;
	}

	public void setRepel(int repel) {
		this.repel = repel;
	}

	public int getBullet() {
		return bullet;
	}

	public void setBullet(int bullet) {
		this.bullet = bullet;
	}
}
