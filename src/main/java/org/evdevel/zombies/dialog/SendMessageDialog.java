/*
 * Lays out a messaging screen on the dialog background in three panels: a top row with a button
 * and a recipient field, a large content panel, and a bottom row with a message field and a second
 * button. content() creates all three from one grid nine-patch. That patch is stored in a field
 * and must be set before getContentDialog is called, because that method reuses it.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.EditView;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

/**
 * 发送消息
 */
public class SendMessageDialog extends BaseUIDialog{
	private NinePatch gridBgPatch;
	private EditView sendToUserView;
	private EditView sendContentView;
	@Override
	public void content() {
		
		setTitle(LoadHomeAssets.radioFont);
		
		gridBgPatch = new NinePatch(PubAssets.grid,10,10,10,10);
		Division division = new Division(gridBgPatch);
		division.setSize(500, 65);
		
		Button button = Button.make(PubAssets.click_button, LoadHomeAssets.sendFont);
		// The field width is the row width minus the button width and a 10-pixel gap, so both fit
		// in the 500-wide division.
		sendToUserView = new EditView(500-button.getWidth()-10, 60);
		
		division.add(button);
		division.add(sendToUserView);
		division.setPosition(100, 440);
		
		Division listDivision = getContentDialog();
		// This replaces the position 80,100 that getContentDialog set.
		listDivision.setPosition(80, 130);
		
		Division messageDivision = new Division(gridBgPatch);
		messageDivision.setSize(830, 65);
		Button messageButton = Button.make(PubAssets.click_button, LoadHomeAssets.sendFont);
		sendContentView = new EditView(830-messageButton.getWidth()-10, 60);
		
		// Here the field is added before the button, so in this row the button ends up on the
		// right, unlike the top row.
		messageDivision.add(sendContentView);
		messageDivision.add(messageButton);
		messageDivision.setPosition(80, 55);
		
		backgroud.addActor(division);
		backgroud.addActor(listDivision);
		backgroud.addActor(messageDivision);
	}
	
	public Division getContentDialog(){
		Division contentDialog = new Division(gridBgPatch);
		contentDialog.setSize(830, 300);
		contentDialog.setPosition(80, 100);
		return contentDialog ;
	}

}
