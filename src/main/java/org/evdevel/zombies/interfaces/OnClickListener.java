/*
 * Callback that receives the scene2d Actor that was clicked.
 */
package org.evdevel.zombies.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface OnClickListener {
	public void onClick(Actor actor);
}
