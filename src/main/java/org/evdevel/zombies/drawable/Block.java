/*
 * Marker actor for a piece of the level. It holds a jump direction and whether the block can be
 * jumped over, and the constructor fixes its bounds. It draws nothing, since Actor.draw is empty.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.zombies.enums.Direction;

public class Block extends Actor {
	private Direction dir;
	private boolean isGood;// 是否可以跳过去

	/**
	 * 
	 * @param dir
	 *            往哪方向跳
	 * @param isGood
	 *            是否可以跳过去
	 */
	public Block(Direction dir, boolean isGood, float width, float height,
			float x, float y) {
		this.isGood = isGood;
		this.dir = dir;
		this.setSize(width, height);
		this.setPosition(x, y);
	}

	public Direction getDir() {
		return dir;
	}

	public boolean isGood() {
		return isGood;
	}
}
