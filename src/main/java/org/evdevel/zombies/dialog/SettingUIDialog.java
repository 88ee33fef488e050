/*
 * Shows two settings rows, music and sound effects, each paired with a slider. Each slider takes
 * its starting value from GameManager and writes its value back on every change. Both sliders
 * share one style. They are added to the background as separate actors placed beside their label
 * rows, not inside them.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.assets.LoadHomeAssets;

public class SettingUIDialog extends BaseUIDialog {
	private Slider sliderMusic;// 音乐滑块
	private Slider sliderSounds;// 音效滑块

	@Override
	public void content() {
		setTitle(LoadHomeAssets.settingTitleFont);
		// 音乐
		Division music = new Division(LoadHomeAssets.rowBackgroud);
		music.add(new Image(LoadHomeAssets.settingGameMusic));
		// 音效
		Division sounds = new Division(LoadHomeAssets.rowBackgroud);
		sounds.add(new Image(LoadHomeAssets.settingGameSounds));
		// 滑块
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
		sliderStyle.background = new TextureRegionDrawable(
				LoadHomeAssets.settingSliderBackgroud);
		sliderStyle.knob = new TextureRegionDrawable(
				LoadHomeAssets.settingSliderKnob);
		sliderStyle.knobBefore = new NinePatchDrawable(new NinePatch(
				LoadHomeAssets.settingSliderKnobBefore, 20, 0, 0, 0));

		// Range 0 to 1 in steps of 0.1, horizontal, so values snap to 0.0, 0.1, … 1.0.
		sliderMusic = new Slider(0, 1, 0.1f, false, sliderStyle);
		// The start value is set before the listener is added, so this initial change does not
		// write back into GameManager.
		sliderMusic.setValue(GameManager.getIntance().getVolume());
		sliderMusic.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Runs on every change event, so dragging updates the volume at each 0.1 step.
				GameManager.getIntance().setVolume(((Slider) actor).getValue());
			}
		});
		sliderSounds = new Slider(0, 1, 0.1f, false, sliderStyle);
		sliderSounds.setValue(GameManager.getIntance().getEffect());
		sliderSounds.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.getIntance().setEffect(((Slider) actor).getValue());
			}
		});
		sliderSounds.setWidth(528);
		sliderMusic.setWidth(528);
		music.setPosition(100, 350);
		// Each slider sits 4 pixels above its row's y and 240 pixels to the right of it; the sound
		// pair repeats this offset at 200 and 204.
		sliderMusic.setPosition(340, 354);
		sounds.setPosition(100, 200);
		sliderSounds.setPosition(340, 204);
		backgroud.addActor(music);
		backgroud.addActor(sliderMusic);
		backgroud.addActor(sounds);
		backgroud.addActor(sliderSounds);
	}
}
