/*
 * Full-screen dialog with an empty title. Its content comes from build, which subclasses override.
 * The default background is a dark translucent sprite at screen size.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.evdevel.zombies.assets.Assets;

/**
 * 基础对话框
 *
 */
public class BaseDialog extends Dialog{

	public BaseDialog(Drawable backgroud) {
		super("", new WindowStyle(Assets.font, Color.BLUE, backgroud));
		init();
	}
//默认背景
	public BaseDialog() {
		this(getBackgroud());
	}

	public void init() {
		setFillParent(true);
		// This removes the Dialog's default children so build starts from an empty table.
		clear();
		// build runs inside the constructor, before subclass field initializers.
		build();
	}

	/**
	 * 构造对话框内容
	 */
	public void build() {
		
	}
	
	public static Drawable getBackgroud(){
		Sprite sprite = new Sprite(Assets.transition);
		// The sprite is tinted black at 0.85 alpha, so the screen behind stays faintly visible.
		sprite.setColor(new Color(0,0,0,0.85f));
		sprite.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_HEIGHT);
		return new SpriteDrawable(sprite);
	}


}
