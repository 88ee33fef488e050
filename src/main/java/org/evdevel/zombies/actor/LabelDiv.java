/*
 * Wraps a single text label in a padded Division, with optional word wrap and a replaceable font.
 * The first setLabel creates the label and its cell. Later calls change the text and font of that
 * same label and re-apply the stored padding. Padding set through setTextpad only takes effect on
 * the next setLabel call.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.Assets;

/**
 * 文字盒子
 * @ClassName: LabelDiv 
 */
public class LabelDiv extends Division {
	private Label label;
	private float padLeft;
	private float padRight;
	private float padTop;
	private float padBottom;
	public LabelDiv() {
		// Padding of the Division itself, which is separate from the label cell padding kept in
		// the fields.
		this.padLeft(20).padRight(30);
	}
	
	public void setLabel(String msg){
		setLabel(msg, null, false);
	}
	
	public void setLabel(String msg,boolean isAutoNewline){
		setLabel(msg, null,isAutoNewline);
	}
	
	public void setLabel(String msg,BitmapFont font,boolean isAutoNewline){
		// A null font falls back to the shared asset font, so the font is never null after this.
		if(font == null)
			font = Assets.font;
		
		if(label == null){
			label = new Label(msg,new Label.LabelStyle(font, null));
			// The wrap width is the div's width minus 30, taken when the label is first made.
			// Later calls don't change wrapping.
			if(isAutoNewline){
				label.setWrap(true);
				add(label).padLeft(padLeft).padRight(padRight).padTop(padTop).padBottom(padBottom).width(getWidth() - 30);
			}else{
				add(label).padLeft(padLeft).padRight(padRight).padTop(padTop).padBottom(padBottom);
			}
		}else{
			if(font != null){
				Label.LabelStyle style = label.getStyle();
				style.font = font;
				label.setStyle(style);
			}
			label.setText(msg);
			// Re-applies padding so a setTextpad between two setLabel calls reaches the existing
			// cell.
			LabelDiv.this.getCell(label).padLeft(padLeft).padRight(padRight).padTop(padTop).padBottom(padBottom);
		}
		
		
	}
	
	public Label getLabel(){
		return label;
	}
	
	/**
	 * Call this before setLabel, because it only stores values.
	 */
	public void setTextpad(float padLeft,float padRight,float padTop,float padBottom){
		this.padLeft = padLeft;
		this.padRight = padRight;
		this.padTop = padTop;
		this.padBottom = padBottom;
	}

	/**
	 * Requires a prior setLabel. Until then the label is null and this throws
	 * NullPointerException.
	 */
	public void setFontScale(float fontScale) {
		label.setFontScale(fontScale);
	}
	
}
