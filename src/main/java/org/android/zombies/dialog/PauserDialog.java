/*
 * Full-screen pause overlay. Showing it saves the current music and effect volumes, mutes both and
 * sets the shared pause flag. Dismissing it restores the saved volumes and clears the flag. A
 * click on the next view closes it.
 */
package org.android.zombies.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.utils.Singleton;

public class PauserDialog extends Dialog implements View.OnClickListener {
	private float volume;
	private float effect;
	private Context context;

	public PauserDialog(final Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.pause_dialog, null);
		setContentView(R.layout.pause_dialog);
		TextView btn_next = (TextView) findViewById(R.id.next_imgbtn);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		}
	}

	@Override
	public void show() {
		// Without this guard, a second show would save the already muted 0.0 values, and dismiss
		// would then restore silence.
		if (!isShowing()) {
			volume = BaseGame.getIntance().getVolume();
			effect = BaseGame.getIntance().getEffect();
			BaseGame.getIntance().setVolume(0.0f);
			BaseGame.getIntance().setEffect(0.0f);
			Singleton.getIntance().setPause(true);
			super.show();
		}
	}

	@Override
	public void dismiss() {
		BaseGame.getIntance().setVolume(volume);
		BaseGame.getIntance().setEffect(effect);
		Singleton.getIntance().setPause(false);
		super.dismiss();
	}
}
