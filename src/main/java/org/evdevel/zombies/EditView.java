/*
 * A fixed-size group wrapping one TextField that uses the same nine-patch for its normal and
 * selection backgrounds and a separator image as its cursor; it exposes only text access and
 * password mode.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;

public class EditView extends Group{
	private TextField edit;
	
	public EditView(float width,float height){
		// The 10-pixel borders on each side keep the corners unstretched when the field is
		// resized.
		NinePatch patch = new NinePatch(PubAssets.tranBackgroud,10, 10, 10, 10);
		NinePatchDrawable editbg = new NinePatchDrawable(patch);
		TextureRegionDrawable cursor = new TextureRegionDrawable(PubAssets.title_separate);
		NinePatchDrawable propBackgroud = new NinePatchDrawable(patch);
		TextField.TextFieldStyle tStyle = new TextField.TextFieldStyle(Assets.font, Color.WHITE, cursor, propBackgroud,editbg);
		edit=new TextField("",tStyle);
		edit.setSize(width, height);
		setSize(width, height);
		// Only sets the mask character; text is masked only after setPasswordMode(true).
		edit.setPasswordCharacter('*');
		addActor(edit);
	}
	
	public void setPasswordMode(boolean flag){
		edit.setPasswordMode(flag);
	}
	
	public void setText(String text){
		edit.setText(text);
	}
	
	public String getText(){
		return edit.getText();
	}
}
