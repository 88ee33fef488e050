package org.evdevel.zombies.enums;

/**
 * Zombie categories: BS is standard and XG is minor monsters.
 */
public enum ZombiesType {

	BS,//标准
	XG//小怪
}
