/*
 * Facing of a character, either left or right.
 */
package org.evdevel.zombies.enums;

/**
 * 人物方向
 */
public enum Direction {
	LEFT,RIGHT
}
