/*
 * Builds a symmetric dialog backdrop from one half-panel region: one copy as it is and one
 * mirrored copy, side by side in a single table row. Callers can place content in either half
 * through the panel getters.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.LoadHomeAssets;

/**
 * 对话框背景
 * @ClassName DialogBackgroud 
 */
public class DialogBackgroud extends Table{
	private Division leftpanel;
	private Division rightpanel;
	
	public DialogBackgroud(){
		Sprite left = new Sprite(LoadHomeAssets.dialogBackgroud);
		Sprite right = new Sprite(LoadHomeAssets.dialogBackgroud);
		// Only the right sprite is flipped. Each Sprite keeps its own texture coordinates, so the
		// left one stays as it is.
		right.flip(true, false);
		leftpanel = new Division(left);
		rightpanel = new Division(right);
		// Twice the region's width, since the two halves sit next to each other.
		setSize(left.getRegionWidth()*2, left.getRegionHeight());
		add(leftpanel);
		add(rightpanel);
	}

	public Division getLeftpanel() {
		return leftpanel;
	}

	public Division getRightpanel() {
		return rightpanel;
	}
}
