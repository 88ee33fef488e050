/*
 * Defines a 960x540 in-fight options dialog with a music toggle, a sound-effect toggle, an
 * exit-fight button and a back button. Each toggle mutes by saving the current level to the
 * singleton and setting 0, and unmutes by restoring the saved level, or 1 if the saved level is 0.
 * Button labels are set from the current levels when the dialog is built, so reopening shows the
 * real state.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Singleton;

public class GameOption extends BaseDialog {
	
	TextButton shengyin;
	TextButton yinxiao;
	TextButton tuichu;
	TextButton fanhui;
	
	
	OnClickListener musicListener=new OnClickListener() {
		@Override
		public void onClick(Actor actor) {
			if(GameManager.getIntance().getVolume()==0){
				// A mute at level v stores v and sets 0, and the next click restores v; when
				// nothing nonzero was stored, 1 is used so unmuting never leaves the volume at 0.
				GameManager.getIntance().setVolume(Singleton.getIntance().getLastMusic()==0?1:Singleton.getIntance().getLastMusic());
				shengyin.setText("声音开");
			}else{
				Singleton.getIntance().setLastMusic(GameManager.getIntance().getVolume());
				GameManager.getIntance().setVolume(0);
				shengyin.setText("声音关");
			}
		}
	};

	OnClickListener soundListener=new OnClickListener() {
		@Override
		public void onClick(Actor actor) {
			if(GameManager.getIntance().getEffect()==0){
				// Same rule as the music toggle, applied to the effect level and its separately
				// stored last value.
				GameManager.getIntance().setEffect(Singleton.getIntance().getLastSound()==0?1:Singleton.getIntance().getLastSound());
				yinxiao.setText("音效开");
			}else{
				Singleton.getIntance().setLastSound(GameManager.getIntance().getEffect());
				GameManager.getIntance().setEffect(0);
				yinxiao.setText("音效关");
			}
		}
	};

	
	public GameOption() {
		setSize(960, 540);
		shengyin=TextButton.make("声音", PubAssets.click_button);
		shengyin.setOnClickListener(musicListener);
		
		yinxiao=TextButton.make("音效", PubAssets.click_button);
		yinxiao.setOnClickListener(soundListener);
		
		tuichu=TextButton.make("退出战斗", PubAssets.click_button);
		tuichu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(Actor actor) {
				GameManager.getIntance().pop(LoadType.DISS_NOLOAD,2);
				// The pause flag is cleared along with the pop, so the game is no longer marked
				// paused once the fight is left.
				Singleton.getIntance().setPause(false);
			}
		});
		
		add(shengyin).row();
		add(yinxiao).row();
		add(tuichu);
		// Labels reflect the levels at construction time, not the plain texts given to make.
		if(GameManager.getIntance().getVolume()==0)
			shengyin.setText("声音关");
		else
			shengyin.setText("声音开");
		if(GameManager.getIntance().getEffect()==0)
			yinxiao.setText("音效关");
		else 
			yinxiao.setText("音效开");
		
		fanhui=TextButton.make("返回", PubAssets.click_button);
		fanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(Actor actor) {
				hide();
			}
		});
		// Placed at the bottom-right corner as a free actor outside the table layout; getWidth is
		// 960 from setSize above.
		fanhui.setPosition(getWidth()-fanhui.getWidth(), 0);
		addActor(fanhui);
	}
	

	@Override
	public Dialog show(Stage stage) {
		return super.show(stage);
	}

	@Override
	public void hide() {
		super.hide();
	}

}
