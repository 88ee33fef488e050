/*
 * Login form whose two rows reuse the same child ids, logrow1 for the label and logrow2 for the
 * input. A valid login sends request 102 with the name and password, shows a progress indicator
 * and keeps the credentials in BaseGame's temporary fields. While shown, the dialog is a result
 * listener. A successful result passes the kept credentials to the game listener's setInfo and
 * closes the dialog. A failure shows the reported text as a toast.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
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
import org.evdevel.zombies.interfaces.ResultListener;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.utils.MinGanCi;

public class LoginDialog extends Dialog implements ResultListener {

	private EditText username;
	private EditText password;
	private ImageButton loginButton;// 登陆按钮
	private ImageButton cancelButton;// 取消按钮

	public LoginDialog(final Context context, int theme) {
		super(context, theme);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.logindialog, null);

		// Both rows contain the same ids, so each lookup is scoped to its row rather than the
		// whole dialog.
		LinearLayout nameRow = (LinearLayout) layout.findViewById(R.id.log1);
		LinearLayout passwordRow = (LinearLayout) layout.findViewById(R.id.log2);

		LinearLayout buttonRow = (LinearLayout) layout.findViewById(R.id.log3);

		this.setContentView(layout);

		((TextView) nameRow.findViewById(R.id.logrow1)).setText("用户账号:");
		((TextView) passwordRow.findViewById(R.id.logrow1)).setText("用户密码:");

		username = ((EditText) nameRow.findViewById(R.id.logrow2));
		username.setHint("请输入用户账号");
		password = ((EditText) passwordRow.findViewById(R.id.logrow2));
		// The password variation hides the typed characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setHint("请输入用户密码");
		loginButton = (ImageButton) buttonRow.findViewById(R.id.b1);
		cancelButton = (ImageButton) buttonRow.findViewById(R.id.b2);

		loginButton.setBackgroundResource(R.drawable.loginbutton);
		cancelButton.setBackgroundResource(R.drawable.cancelbutton);

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user_loginname = LoginDialog.this.username.getText()
						.toString().trim();
				String pwd = LoginDialog.this.password.getText().toString()
						.trim();

				// trim turns whitespace-only input into "", so it is rejected. Checks run in
				// order: empty name, sensitive name, empty password. Only the first failure shows
				// a toast, and the password is not checked for sensitive words.
				if (user_loginname == null || "".equals(user_loginname)) {
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (MinGanCi.isMinGan(user_loginname)) {
					Toast.makeText(context, "用户名不能含有敏感词，已被屏蔽!",
							Toast.LENGTH_SHORT).show();
				} else if (pwd == null || "".equals(pwd)) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {// 发送请求到后台验证通过之后就dismis掉
					try {
						BaseGame.getIntance().send(
								102,
								new String[] { "user_loginname",
										"user_password" },
								new Object[] { user_loginname, pwd });
						// Both a timeout and a cancel only hide the progress; neither closes the
						// dialog or changes the login state.
						BaseGame.getIntance().showProgress(500,
								new TimerInterface() {

									@Override
									public void onTimerout() {
										BaseGame.getIntance().hiddenProgress();
									}

									@Override
									public void onCancel() {
										BaseGame.getIntance().hiddenProgress();
									}
								});
						// result(true) reads these back for setInfo, so they hold the most recent
						// attempt's credentials.
						BaseGame.getIntance().tempUsername = user_loginname;
						BaseGame.getIntance().tempPassword = pwd;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginDialog.this.dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Registered after the dialog is shown and removed after it closes, so results are handled
		// only while it is open.
		BaseGame.getIntance().addResultListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		BaseGame.getIntance().removeResultListener(this);
	}

	@Override
	public void result(boolean yesorno) {
		if (yesorno) {
			BaseGame.getIntance()
					.getListener()
					.setInfo(BaseGame.getIntance().tempUsername,
							BaseGame.getIntance().tempPassword);
			dismiss();
		}
	}

	@Override
	public void fail(String info) {
		BaseGame.getIntance().getListener().showToast(info);
	}

	/**
	 * Back is not handled, so the dialog closes only through cancel or a successful login.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
