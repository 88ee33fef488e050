/*
 * Builds a login form with user name and password fields and two buttons. build assembles the form
 * by calling login, so cancel and login stay null until then. setcloseListener and setListener
 * must therefore be called after build. Callers read the entered values through the getters and
 * can empty both fields with clearMsg.
 */
package org.evdevel.zombies.dialog;

import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.EditView;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

/**
 * 登录弹出框
 */
public class LoginDialog extends BaseDialog{
	public TextButton cancel;
	public TextButton login;
	
	private EditView userNameEditView;
	private EditView passwordEditView;
	
	@Override
	public void build() {
		login();
	}
	
	public void login() {
		Division division = new Division(PubAssets.online_gift_backgroud);
		
		LabelDiv name = new LabelDiv();
		name.setLabel("登录名");
		userNameEditView = new EditView(140, 40);
		
		division.add(name);
		division.add(userNameEditView).row().padTop(15);
		
		LabelDiv pwd = new LabelDiv();
		pwd.setLabel("密码");
		passwordEditView = new EditView(140, 40);
		passwordEditView.setPasswordMode(true);
		
		division.add(pwd);
		division.add(passwordEditView).row().padTop(15);
		
		login = TextButton.make("登陆", PubAssets.click_button);
		cancel = TextButton.make("取消", PubAssets.click_button);
		
		// These names let a single OnClickListener, which receives the clicked Actor, tell the two
		// buttons apart.
		login.setName("login");
		cancel.setName("cancel");
		
		
		
		division.add(login);
		division.add(cancel);
		
		add(division);
	}
	
	public void setcloseListener(OnClickListener listener) {
		cancel.setOnClickListener(listener);
	}
	
	public void setListener(OnClickListener listener) {
		login.setOnClickListener(listener);
	}
	
	
	public EditView getV_username() {
		return userNameEditView;
	}

	public EditView getV_password() {
		return passwordEditView;
	}

	public void clearMsg(){
		userNameEditView.setText("");
		passwordEditView.setText("");
	}

	public TextButton getLogin() {
		return login;
	}
	
}
