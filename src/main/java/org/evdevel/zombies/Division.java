/*
 * A scene2d Table panel that sizes itself to its background drawable and lays a fully transparent
 * image from Assets.transition over that area; selecting tints the whole panel green and
 * deselecting tints it back.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.tablelayout.Cell;

import org.evdevel.zombies.assets.Assets;

public class Division extends Table implements Disposable {
	public boolean isSelect;

	/**
	 * Builds a sized panel with no background and no mask image.
	 */
	public Division(float w, float h) {
		this();
		setSize(w, h);
	}

	public void setSelect(boolean isSelect) {
		if (isSelect) {
			setColor(Color.GREEN);
		} else {
			setColor(new Color(255, 255, 255, 255));
		}
		this.isSelect = isSelect;
	}

	public Division() {

	}

	public Division(TextureRegion region) {
		Drawable background = new TextureRegionDrawable(region);
		init(background);
	}

	public Division(NinePatch patch) {
		Drawable background = new NinePatchDrawable(patch);
		init(background);
	}

	public Division(Sprite s) {
		Drawable background = new SpriteDrawable(s);
		init(background);
	}

	public void init(Drawable background) {
		setBackground(background);
		// Taking the preferred size right after setting the background sizes the panel before any
		// children are added, and the mask below copies that size.
		setWidth(getPrefWidth());// 设置Division的宽度和高度
		setHeight(getPrefHeight());

		Image mask = new Image(Assets.transition);
		// Alpha 0 keeps the mask invisible; it is added with addActor, outside the table's cells.
		mask.getColor().a = 0;
		mask.setSize(getWidth(), getHeight());
		addActor(mask);
	}

	@Override
	public void dispose() {

	}

	public boolean isSelect() {
		return isSelect;
	}

	public Cell<?> add(Actor actor, boolean isFull) {
		// With isFull the cell is fixed to the actor's current width and height instead of leaving
		// sizing to the layout.
		if (isFull) {
			return super.add(actor).width(actor.getWidth()).height(actor.getHeight());
		} else {
			return super.add(actor);
		}
	}

}
