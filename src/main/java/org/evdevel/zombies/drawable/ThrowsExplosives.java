/*
 * Base group for thrown explosives: it holds the attack value, the blast ellipse sizes and the
 * completion listener, and leaves start() and hit testing to subclasses.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.zombies.interfaces.CallBackListener;

/**前抛出爆炸类控件，让继承类实现自己的方法
 */
public abstract class ThrowsExplosives extends Group{
	protected int baseScope = 50;
	protected int scopeX;
	protected int scopeY;
	protected int attack;
	protected CallBackListener listener;
	
	public ThrowsExplosives(int attack, int scope) {
		this.attack = attack;
		// The horizontal semi-axis is 50 per scope unit and the vertical one is half of it; scope
		// 2 gives 100 by 50.
		this.scopeX = baseScope*scope;
		this.scopeY = this.scopeX/2;
	}
	
	public void setListener(CallBackListener listener) {
		this.listener = listener;
	}
	
	public int getAttack() {
		return attack;
	}
	
	public abstract boolean contains(float x,float y);
	
	public abstract void start();
	
}
