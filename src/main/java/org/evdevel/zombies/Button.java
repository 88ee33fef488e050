/*
 * Wraps a libGDX button whose pressed look is the background tinted cyan, with an optional text
 * image that is tinted cyan while a touch stays on the button and restored when it leaves or ends.
 * Buttons are built only through the factory methods; the last built button and the last
 * background are kept in static fields, which changeTextRegion uses to clear that button and build
 * a replacement. A click calls the OnClickListener given to setOnClickListener.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.interfaces.OnClickListener;

public class Button extends com.badlogic.gdx.scenes.scene2d.ui.Button {
	private static Button instance;
	private Image textImage;
	private static AtlasRegion background;

	private OnClickListener onClickListener;
	private boolean isClick;

	public Image getTextImage() {
		return textImage;
	}

	/**
	 * Records itself as the static instance, so only the most recently built button is reachable
	 * from changeTextRegion.
	 */
	private Button(Drawable up, Drawable down, Drawable checked, AtlasRegion textRegion) {
		super(up, down, checked);
		instance=this;
		if (textRegion != null) {
			textImage = new Image(textRegion);
			add(textImage);
		}
	}

	/*
	 * 用指定的背景和文字生成一个Button
	 */
	public static Button make(AtlasRegion background,AtlasRegion textRegion) {
		// The background is stored statically for changeTextRegion; the up and checked states
		// share the plain region, while the down state uses a cyan-tinted sprite copy.
		Button.background=background;
		Sprite tmpSprite = new Sprite(background);

		tmpSprite.setColor(Color.CYAN);
		Drawable normal = new TextureRegionDrawable(background);
		Drawable tmp = new SpriteDrawable(tmpSprite);
		Drawable checked = new TextureRegionDrawable(background);
		return new Button(normal,tmp,checked, textRegion);
	}
	
	@Override
	public void clear() {
		super.clear();

	}

	/*
	 * 改变文字
	 */
	public static Button changeTextRegion(AtlasRegion region) {
    
		// Empties the last built button, which is not necessarily the one the caller holds, then
		// builds a fresh button from the stored background and the new text.
		instance.clear();
		return Button.make(background,region);

	}

	/*
	 * 只有背景的Button
	 */
	public static Button make(AtlasRegion background) {
		return Button.make(background, null);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		// The click listener is attached only here, so without this call touches neither tint the
		// text nor reach any listener.
		addListener(clickListener);
	}

	private ClickListener clickListener = new ClickListener() {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (textImage != null)
				textImage.getColor().set(Color.CYAN);
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// isClick records whether the tint is on, so dragging off the button removes it and
			// dragging back restores it, without setting the color on every drag event.
			if (isPressed() && !isClick) {// 还在按钮上按但是变色的flag没变 加入变色逻辑
				if (textImage != null)
					textImage.getColor().set(Color.CYAN);
				isClick = true;
			}
			if (!isPressed() && isClick) {
				if (textImage != null)
					textImage.getColor().set(new Color(255, 255, 255, 255));
				isClick = false;
			}
			super.touchDragged(event, x, y, pointer);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (textImage != null)
				textImage.getColor().set(new Color(255, 255, 255, 255));
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			onClickListener.onClick(Button.this);
		}
	};

}
