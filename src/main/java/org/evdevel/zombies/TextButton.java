/*
 * Extends libGDX's TextButton with a factory that builds a tinted pressed look and with a single
 * click callback. make gives each button its own style whose down image is the region tinted cyan.
 * Once setOnClickListener attaches the click listener, the label turns cyan while pressed. It goes
 * back to white on release or when the pointer drags off. A completed click then passes the button
 * to the callback.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {

	private OnClickListener onClickListener;
	private boolean isClick;
	public TextButton(String text, TextButtonStyle style) {
		super(text, style);
	}


	/**
	 * 创建一个文本按钮
	 * @param text   按钮名称
	 * @param region 按钮背景图片region
	 * @return
	 */
	public static TextButton make(String text, TextureAtlas.AtlasRegion region) {
		return  make(text,region,null);
	
	}
		/**
		 * 创建一个文本按钮
		 * @param text   按钮名称
		 * @param region 按钮背景图片region
		 * @param myFont 字体，为null时使用默认字体
		 * @return
		 */
		public static TextButton make(String text, TextureAtlas.AtlasRegion region,BitmapFont myFont) {
			// Only the down state uses the cyan-tinted sprite; up and checked show the region
			// unchanged.
			Sprite sprite=new Sprite(region);
			sprite.setColor(Color.CYAN);
			Drawable up = new TextureRegionDrawable(region);
			Drawable down = new SpriteDrawable(sprite);
			Drawable checked = new TextureRegionDrawable(region);

			TextButtonStyle style = new TextButtonStyle(up, down, checked, null);
			if(myFont==null){
			// A null font falls back to the skin's default font.
			style.font = Assets.skin.getFont("default-font");
			}else{
				style.font = myFont;
			}

			return new TextButton(text, style);
		}
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		// The listener reads the field at click time, so a later call replaces the callback.
		super.addListener(clickListener);
	}
	
	private ClickListener clickListener = new ClickListener(){
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// fontColor is written on the style object, so any other button sharing that style
			// changes too; make avoids this by building a new style each time.
			getStyle().fontColor=Color.CYAN;
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// isClick remembers the color last set, so the color changes only when the pressed
			// state flips, not on every drag event.
			if(isPressed()&&!isClick){
				getStyle().fontColor=Color.CYAN;
				isClick=true;
			}if(!isPressed()&&isClick){
				// Color clamps its components to 0..1, so 255 in each becomes 1: opaque white.
				getStyle().fontColor=new Color(255, 255, 255, 255);
				isClick=false;
			}
			super.touchDragged(event, x, y, pointer);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			getStyle().fontColor=new Color(255, 255, 255, 255);
			super.touchUp(event, x, y, pointer, button);
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Runs after the parent's click handling and passes this button, not the event target,
			// to the callback.
			onClickListener.onClick(TextButton.this);
		}
	};
}
