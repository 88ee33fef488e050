/*
 * Click listener that passes clicks to onClicked only for the first touch pointer, index 0.
 * clicked is final, so subclasses cannot skip this filter.
 */
package org.evdevel.zombies.interfaces;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class SingleClickListener extends ClickListener {
	 
	@Override
    public final void clicked(InputEvent event, float x, float y) {
            if (event.getPointer() == 0) onClicked(event,x,y);
    }

	public abstract void onClicked(InputEvent event, float x, float y);
}
