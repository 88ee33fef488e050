package org.evdevel.zombies.enums;

/**
 * Role animation states; LeadingRole changes its attack speed when in ROLE_ATTACK.
 */
public enum RoleStated {

	ROLE_STANDBY, //站立
	ROLE_RUNNING, //跑动
	ROLE_ATTACK,  //攻击
	ROLE_INJURED, //受伤
	ROLE_DEAD	  //死亡
}
