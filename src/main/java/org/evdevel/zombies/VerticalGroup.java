/*
 * Turns gravity bit flags into Align flags one bit at a time and hands the result to setAlignment.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.scenes.scene2d.utils.Align;

import org.evdevel.zombies.actor.HorizontalGroup;

/**
 * libgdx's VerticalGroup, aligned with HorizontalGroup's gravity constants.
 */
public class VerticalGroup extends com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup {

	public void setGravity(int gravity) {
		// Each set bit adds its flag, so TOP with LEFT gives top-left alignment, and gravity 0
		// leaves alignment 0.
		int alignment = 0;
		if ((gravity & HorizontalGroup.CENTER) != 0)
			alignment |= Align.center;
		if ((gravity & HorizontalGroup.LEFT) != 0)
			alignment |= Align.left;
		if ((gravity & HorizontalGroup.RIGHT) != 0)
			alignment |= Align.right;
		if ((gravity & HorizontalGroup.TOP) != 0)
			alignment |= Align.top;
		if ((gravity & HorizontalGroup.BOTTOM) != 0)
			alignment |= Align.bottom;
		setAlignment(alignment);
	}
}
