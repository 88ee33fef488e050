/*
 * Lays out a chat room screen inside BaseUIDialog's background: a header image, a large nine-patch
 * message area and an input row holding an EditView and a send button. Only layout is built; no
 * handler is attached to the send button.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.EditView;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

/**
 * 聊天室
 */
public class ChatRoomDialog extends BaseUIDialog {
	private EditView messageSend;
	private NinePatch ninePatch;
	
	@Override
	public void content() {
		setTitle(LoadHomeAssets.crTitle);
		
		Image image = new Image(LoadHomeAssets.chatRoomTitle);
		image.setPosition(100, 450);
		
		// Must be created before getContentDialog, which reads this field.
		ninePatch = new NinePatch(PubAssets.grid, 10, 10, 10, 10);
		
		Division division = getContentDialog();
		// Replaces the (80, 100) position set inside getContentDialog.
		division.setPosition(80, 130);
		
		
		Division div = new Division(ninePatch);
		div.setSize(830, 65);
		Button send = Button.make(PubAssets.click_button, LoadHomeAssets.sendFont);
		
		
		// 830 minus the button width minus 10 keeps the field and the button inside the 830-wide
		// row.
		messageSend = new EditView(830 - send.getWidth() - 10, 60);
		
		div.add(messageSend);
		div.add(send);
		
		div.setPosition(80, 55);
		
		backgroud.addActor(image);
		backgroud.addActor(division);
		backgroud.addActor(div);
	}
	
	public Division getContentDialog(){
		Division division = new Division(ninePatch);
		division.setSize(830, 300);
		division.setPosition(80, 100);
		
		return division;
	}

}
