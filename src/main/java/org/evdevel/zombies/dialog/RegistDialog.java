/*
 * Builds a registration form of four labelled text fields and two buttons inside one nine-patch
 * panel, and gives callers access to those fields and buttons. build() runs regist(), which
 * creates every widget, so the listener setters, getters and clearMsg only work after build has
 * run; before that the button and field references are null. Callers attach click handling through
 * setListener and setcloseListener and read the entered text through the getters.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.EditView;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class RegistDialog extends BaseDialog{

	public TextButton cancel, regist;
	private EditView userNameEditView;
	private EditView passwordEditView;
	private EditView nickNameEditView;
	private EditView passwordReEditView;

	@Override
	public void build() {
		regist();
	}

	public void regist() {
		// The 10-pixel insets on each side keep the background's corners unstretched while the
		// panel grows to fit its rows.
		NinePatch background = new NinePatch(PubAssets.online_gift_backgroud, 10,10,10,10);
		Division division = new Division(background);

		LabelDiv name = new LabelDiv();
		name.setLabel("登录名");
		userNameEditView = new EditView(140,40);
		division.add(name);
		// row() ends the table row after each label and field pair, so each pair sits on its own
		// line, with 15 pixels of padding applied on the new row.
		division.add(userNameEditView).row().padTop(15);

		LabelDiv nickname = new LabelDiv();
		nickname.setLabel("昵称");
		nickNameEditView = new EditView(140, 40);
		division.add(nickname);
		division.add(nickNameEditView).row().padTop(15);
		
		LabelDiv pwd = new LabelDiv();
		pwd.setLabel("密码");
		passwordEditView = new EditView(140, 40);
		passwordEditView.setPasswordMode(true);
		division.add(pwd);
		division.add(passwordEditView).row().padTop(15);
		
		
		LabelDiv pwdRe = new LabelDiv();
		pwdRe.setLabel("请再次输入密码");
		passwordReEditView = new EditView(140, 40);
		passwordReEditView.setPasswordMode(true);
		division.add(pwdRe);
		division.add(passwordReEditView).row().padTop(15);

		// The two buttons are added with no row break, so they share the last row side by side.
		regist = TextButton.make("注册", PubAssets.click_button);
		cancel = TextButton.make("取消", PubAssets.click_button);
		regist.setName("regist");
		cancel.setName("cancel");
		division.add(regist);
		division.add(cancel);

		add(division);
	}

	public void setcloseListener(OnClickListener listener) {
		cancel.setOnClickListener(listener);
	}

	public void setListener(OnClickListener listener) {
		regist.setOnClickListener(listener);
	}

	public EditView getV_username() {
		return userNameEditView;
	}

	public EditView getV_password() {
		return passwordEditView;
	}

	/**
	 * Only the user name and password fields are emptied; the nickname and repeat-password fields
	 * keep their text.
	 */
	public void clearMsg() {
		userNameEditView.setText("");
		passwordEditView.setText("");
	}

	public TextButton getRegist() {
		return regist;
	}

	public EditView getNickNameEditView() {
		return nickNameEditView;
	}

	public EditView getPasswordReEditView() {
		return passwordReEditView;
	}
}
