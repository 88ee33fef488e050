/*
 * Projectile actor with a fixed horizontal speed of 1000, whose sign follows its direction. It
 * carries hurt, repel and type values for whoever resolves hits, and draws one atlas frame until
 * it is marked dead. contains tests a target against the stored reference height and the bullet's
 * horizontal center.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.editor.Rect;
import org.evdevel.zombies.enums.Direction;

/**
 * 子弹
 * 
 */
public class Bullet extends Actor {
	private Direction dir; // 方向
	private TextureAtlas.AtlasRegion region;
	private float v;
	private int hurt;
	/**
	 * Vertical baseline used by contains in place of the bullet's current Y.
	 */
	private float reference; // 基准点
	private boolean dead; // 是否死亡
	private int type; // 类型
	private int repel;

	public Bullet(Direction dir, float x, float y, float reference, int hurt,
			int repel, int type) {
		v = 1000f;
		this.dir = dir;
		this.hurt = hurt;
		this.reference = reference;
		dead = false;
		this.type = type;
		this.repel = repel;
		region = LoadFightingAssets.core_atlas.findRegion("4");
		this.setPosition(x, y);
		if (dir == Direction.RIGHT) { 
			// 翻转副本，不改动共享的图集区域
			region = new TextureAtlas.AtlasRegion(region);
			region.flip(true, false);
		}
	}

	public Bullet(Direction dir, float x, float y, float reference, int hurt,
			int repel) {
		this(dir, x, y, reference, hurt, repel, 0);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!dead)
			batch.draw(region, getX(), getY());
	}

	public float getV() {
		// Signed velocity: -1000 for LEFT and +1000 for any other direction.
		return dir == Direction.LEFT ? (-v) : v;
	}

	/**
	 * 子弹是否打中敌人action
	 */
	public boolean contains(Rect other) {
		// The target must have its top within 40 of the reference. Reference 200 accepts tops from
		// 160 to 240.
		if (Math.abs(other.top - reference) > 40)
			return false;
		// The distance between the two centers must not exceed the sum of the half widths. A
		// target with right edge 300 and width 100 has its center at 250. A zero-width bullet at x
		// 210 is 40 away, within 50, so it hits; at x 180 it is 70 away and misses.
		if (Math.abs(other.right - other.getWidth() / 2
				- (getX() + getWidth() / 2)) > other.getWidth() / 2
				+ getWidth() / 2)
			return false;
		return true;
	}

	public Direction getDir() {
		return dir;
	}

	public int getHurt() {
		return hurt;
	}

	public void setHurt(int hurt) {
		this.hurt = hurt;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public int getType() {
		return type;
	}

	public int getRepel() {
		return repel;
	}
}
