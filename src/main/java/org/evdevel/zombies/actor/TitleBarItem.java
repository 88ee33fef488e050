/*
 * Shows one region as two stacked copies. The unselected copy has a color below full white (0.78,
 * 0.76, 0.74), and setSelect shows one copy while hiding the other.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.evdevel.zombies.Division;

public class TitleBarItem extends Division {
	private boolean selected;
	private Division select;
	private Division noselect;

	public TitleBarItem(TextureAtlas.AtlasRegion selFont) {
		setSize(selFont.getRegionWidth(), selFont.getRegionHeight());
		select = new Division(selFont);
		select.setVisible(false);
		

		noselect = new Division(selFont);
		noselect.setColor(0.78f, 0.76f, 0.74f, 1);
		addActor(select);
		addActor(noselect);
	}

	@Override
	public void setSelect(boolean isSelect) {
		selected = isSelect;
		if (isSelect) {
			select.setVisible(true);
			noselect.setVisible(false);
		} else {
			select.setVisible(false);
			noselect.setVisible(true);
		}
	}

	public boolean isSelected() {
		return selected;
	}
}
