/*
 * Registration dialog that collects a login name, nickname and a password typed twice, checks them
 * locally, then sends them through BaseGame. While it is shown, it is registered with GameManager
 * as a ResultListener, so the server's reply arrives in result or fail. After sending, the name
 * and password are kept in BaseGame's temp fields. A positive result hands them to the game
 * listener and closes the dialog.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.interfaces.ResultListener;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.utils.MinGanCi;
import org.evdevel.zombies.utils.Tools;

/**
 * 注册功能的弹出对话框
 */
public class RegistDialog extends Dialog implements ResultListener {
	private EditText username;
	private EditText nickName;
	private EditText password;
	private EditText passwordRe;
	private ImageButton registButton;
	private ImageButton cancelButton;

	public RegistDialog(final Context context, int theme) {
		super(context, theme);
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.register_dialog, null);
		// The four input rows reuse one row layout with the same child ids, so each label and
		// field is looked up inside its own row. Searching the whole layout would return the first
		// row's views every time.
		final LinearLayout loginName_ll = (LinearLayout) layout.findViewById(R.id.log1);
		final LinearLayout password_ll = (LinearLayout) layout.findViewById(R.id.log2);
		final LinearLayout password_re_ll = (LinearLayout) layout.findViewById(R.id.log4);
		final LinearLayout nickName_ll = (LinearLayout) layout.findViewById(R.id.log5);
		final LinearLayout buttonLayout = (LinearLayout) layout.findViewById(R.id.log3);

		setContentView(layout);
		((TextView) loginName_ll.findViewById(R.id.logrow1)).setText("用户账号:");
		((TextView) password_ll.findViewById(R.id.logrow1)).setText("用户密码:");
		((TextView) nickName_ll.findViewById(R.id.logrow1)).setText("用户昵称:");
		((TextView) password_re_ll.findViewById(R.id.logrow1)).setText("重复密码:");

		username = (EditText) loginName_ll.findViewById(R.id.logrow2);
		username.setHint("请输入用户账号");

		nickName = (EditText) nickName_ll.findViewById(R.id.logrow2);
		nickName.setHint("请输入用户昵称");

		password = (EditText) password_ll.findViewById(R.id.logrow2);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setHint("请输入用户密码");
		passwordRe = (EditText) password_re_ll.findViewById(R.id.logrow2);
		passwordRe.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordRe.setHint("请再输入用户密码");
		registButton = (ImageButton) buttonLayout.findViewById(R.id.b1);
		cancelButton = (ImageButton) buttonLayout.findViewById(R.id.b2);

		registButton.setBackgroundResource(R.drawable.registebutton);
		cancelButton.setBackgroundResource(R.drawable.cancelbutton);

		registButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four values are trimmed, so surrounding spaces never count, even in the
				// passwords: "abc " and "abc" are treated as equal.
				final String user_loginname = username.getText().toString().trim();
				final String user_nickname = nickName.getText().toString().trim();
				final String pwd = password.getText().toString().trim();
				final String pwdRe = passwordRe.getText().toString().trim();
				// Checks run in a fixed order, and the first one that fails shows a toast and
				// stops; nothing is sent unless every check passes.
				if (user_loginname == null || "".equals(user_loginname)) {
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else if (MinGanCi.isMinGan(user_loginname)) {
					// A login name flagged by MinGanCi.isMinGan is wiped from its field, so it
					// must be retyped.
					username.setText("");
					Toast.makeText(context, "用户名不能含有敏感词,已被屏蔽!", Toast.LENGTH_SHORT).show();
					Toast.makeText(context, "用户名不能含有敏感词,已被屏蔽!", Toast.LENGTH_SHORT).show();
				}else {
					if (pwd == null || "".equals(pwd)) {
						Toast.makeText(context, "密码不能为空", Toast.LENGTH_LONG).show();
					} else if (MinGanCi.isMinGan(user_nickname)) {
						nickName.setText("");
						Toast.makeText(context, "昵称不能含有敏感词,已被屏蔽!", Toast.LENGTH_SHORT).show();
					} else if (user_nickname.matches("[0-9a-zA-Z]*")&& (user_nickname.getBytes().length > 7 || user_nickname.getBytes().length < 2)) {
						Toast.makeText(context, "昵称长度应是2-7位英文或数字,或者1-5位汉字", Toast.LENGTH_SHORT).show();
					} else if (!user_nickname.matches("[0-9a-zA-Z]*")&& (user_nickname.getBytes().length > 15 || user_nickname.getBytes().length < 2)) {
						Toast.makeText(context, "昵称长度应是2-7位英文或数字,或者1-5位汉字", Toast.LENGTH_SHORT).show();
					} else if (Tools.isSpecialChar(user_nickname)) {
						Toast.makeText(context, "昵称只能为英文、数字或者汉字", Toast.LENGTH_LONG).show();
					} else if (!pwd.equals(pwdRe)) {
						Toast.makeText(context, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
					} else {

						try {
							// Request 105 carries parallel key and value arrays. If send throws
							// JSONException, the progress overlay and temp fields below are
							// skipped.
							BaseGame.getIntance().send(105, new String[] { "user_loginname", "user_password", "user_nickname" },
									new Object[] { user_loginname, pwd, user_nickname });
							// Both timer callbacks only hide the overlay, so it closes on timeout
							// or cancel even when no reply comes.
							BaseGame.getIntance().showProgress(1000,new TimerInterface(){
								
								@Override
								public void onTimerout() {
									BaseGame.getIntance().hiddenProgress();
								}
								
								@Override
								public void onCancel() {
									BaseGame.getIntance().hiddenProgress();
								}
							});
							// Stored here because result receives only a boolean and reads the
							// credentials back from these fields.
							BaseGame.getIntance().tempUsername = user_loginname;
							BaseGame.getIntance().tempPassword = pwd;
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}

		});

		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegistDialog.this.dismiss();
			}
		});
	}
	@Override
	public void show() { 
		// Registering here and unregistering in dismiss limits replies to the time the dialog is
		// open; the cancel button and a successful result both close it through dismiss.
		GameManager.getIntance().addResultListener(this);
		super.show();
	}
	@Override
	public void dismiss() {
		GameManager.getIntance().removeResultListener(this);
		super.dismiss();
	}
	@Override
	public void result(boolean yesorno) {
		// A false result does nothing, which leaves the dialog open for another try.
		if (yesorno) {
			BaseGame.getIntance().getListener().setInfo(BaseGame.getIntance().tempUsername, BaseGame.getIntance().tempPassword);
			BaseGame.getIntance().getListener().hiddenProgress();
			dismiss();
		} 
	}
	@Override
	public void fail(String info) {
		BaseGame.getIntance().getListener().showToast(info);
	}
}
