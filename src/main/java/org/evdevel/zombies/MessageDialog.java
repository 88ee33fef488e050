/*
 * Builds a full-screen modal with a message and up to two buttons, in a text form or an image form
 * chosen by the make overload. The constructors are private, so make is the way in, and each make
 * routes to the matching init. That init lays out the content inside a Division on the shared
 * background. Every button hides the dialog and then passes the dialog itself to the left or right
 * listener. Those listeners may be set after building, because the handlers read the fields at
 * click time. isShow mirrors show and hide for callers to query.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class MessageDialog extends BaseDialog {
	private Label content;
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;
	private boolean isShow;

	private MessageDialog() {
		super(getBackgroud());
		setFillParent(true);
	}

	private MessageDialog(String left,String right, String msg) {
		this();
		init(left,right, msg);
	}

	private MessageDialog(TextureAtlas.AtlasRegion left,TextureAtlas.AtlasRegion right, TextureAtlas.AtlasRegion msg) {
		this();
		init(left,right, msg);
	}

	public static MessageDialog make(String left,String right, String msg) {
		return new MessageDialog(left,right, msg);
	}

	public static MessageDialog make(TextureAtlas.AtlasRegion left ,TextureAtlas.AtlasRegion right, TextureAtlas.AtlasRegion msg) {
		return new MessageDialog(left,right, msg);
	}

	public void init(String left,String right, String msg) {
		Division layout = new Division(PubAssets.online_gift_backgroud);
		add(layout);

		content = new Label(msg, Assets.skin);
		content.setFontScale(1.03f);
		// 居中对齐
		content.setAlignment(Align.center);

		Division boDivision = new Division();
		TextButton leftButton = null;
		TextButton rightButton = null;
		if (left != null) {

			leftButton = TextButton.make(left, PubAssets.click_button, Assets.font);
		}
		if (right != null) {

			rightButton = TextButton.make(right, PubAssets.click_button, Assets.font);
		}
		// A null label leaves that button out; a single remaining button is added alone, without
		// the 30-unit side padding.
		if (leftButton == null) {

			boDivision.add(rightButton);
		} else if (rightButton == null) {
			boDivision.add(leftButton);

		} else {
			// The 30 units on each side put 60 units between the two buttons.
			boDivision.add(leftButton).padRight(30);
			boDivision.add(rightButton).padLeft(30);
		}
		
		layout.add(content).padTop(40);
		// row() ends the message row, and the height of 140 becomes the default for cells in the
		// next row, so the button row's cell is 140 tall.
		layout.row().height(140);
		layout.add(boDivision).padBottom(-35);

		if (leftButton != null) {
			leftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(Actor actor) {
					// The dialog is hidden before the listener runs, so isShow is already false
					// inside the callback.
					hide();
					if (leftClickListener != null)
						leftClickListener.onClick(MessageDialog.this);
				}
			});
		}
		if (rightButton != null) {
			rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(Actor actor) {
					hide();
					if (rightClickListener != null)
						rightClickListener.onClick(MessageDialog.this);
				}
			});
		}
	}

	public void init(TextureAtlas.AtlasRegion left,TextureAtlas.AtlasRegion right, TextureAtlas.AtlasRegion msg) {
		Division back = new Division(PubAssets.online_gift_backgroud);

		Image image = new Image(msg);
		Division boDivision = new Division();
		// Unlike the text form, this form places both buttons side by side and checks no region
		// for null.
		Button leftButton = Button.make(PubAssets.click_button, left);
		Button rightButton = Button.make(PubAssets.click_button, right);
		boDivision.add(leftButton).padRight(30);
		boDivision.add(rightButton).padLeft(30);
		back.add(image).row().padTop(30);
		back.row().height(110);
		back.add(boDivision).padBottom(-60);

		add(back);

		if (leftButton != null) {
			leftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(Actor actor) {
					hide();
					if (leftClickListener != null)
						leftClickListener.onClick(MessageDialog.this);
				}
			});
		}
		if (rightButton != null) {
			rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(Actor actor) {
					hide();
					// Same order as the left button: hide first, then the callback receives the
					// dialog.
					if (rightClickListener != null)
						rightClickListener.onClick(MessageDialog.this);
				}
			});
		}
	}

	public void setLeftClickListener(OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setRightClickListener(OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	@Override
	public Dialog show(Stage stage) {
		isShow = true;
		System.out.println("isShoe"+isShow);
		return super.show(stage);
	}

	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Sets the flag alone, without showing or hiding the dialog.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
