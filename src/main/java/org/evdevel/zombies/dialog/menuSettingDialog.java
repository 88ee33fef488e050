/*
 * Builds a settings dialog in its constructor with two sliders, one for music volume and one for
 * sound effects, each read from GameManager at start and written back on every change. Both
 * sliders share one style and run from 0 to 1 in steps of 0.1. The labels, sliders and back button
 * are placed at fixed positions with addActor, and the back button hides the dialog.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.LoadMenuAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class menuSettingDialog extends BaseDialog {
	
	private Slider sliderMusic,sliderSounds;

	public menuSettingDialog() {
		NinePatch ninePatch = new NinePatch(
				LoadMenuAssets.menuBackground2, 10, 10, 10, 10);
		this.setBackground(new NinePatchDrawable(ninePatch));
		Image image = new Image(LoadMenuAssets.menu_atlas.findRegion("25"));
		image.setScale(1.3f);
		this.add(image).top().padTop(-240);
		Division music = new Division(LoadMenuAssets.musicBackground);
		music.add(new Image(LoadMenuAssets.music));
		Division sounds = new Division(LoadMenuAssets.musicBackground);
		sounds.add(new Image(LoadMenuAssets.sound));
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
		sliderStyle.background = new TextureRegionDrawable(
				LoadMenuAssets.settingSliderBackgroud);
		sliderStyle.knob = new TextureRegionDrawable(
				LoadMenuAssets.settingSliderKnob);
		// The 20-pixel left border stays fixed while the rest stretches to fill the track before
		// the knob.
		sliderStyle.knobBefore = new NinePatchDrawable(new NinePatch(
				LoadMenuAssets.settingSliderKnobBefore, 20, 0, 0, 0));
		sliderMusic = new Slider(0, 1, 0.1f, false,sliderStyle);
		// The listener is added after the initial value is set, so showing the stored volume does
		// not write it back; a stored value between steps shows at the nearest multiple of 0.1.
		sliderMusic.setValue(GameManager.getIntance().getVolume());
		sliderMusic.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.getIntance().setVolume(((Slider) actor).getValue());
			}
		});
		sliderSounds = new Slider(0, 1, 0.1f, false,sliderStyle);
		sliderSounds.setValue(GameManager.getIntance().getEffect());
		sliderSounds.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.getIntance().setEffect(((Slider) actor).getValue());
			}
		});
		// Both sliders are 528 wide and start at x 340, so they line up one under the other.
		sliderSounds.setWidth(528);
		sliderMusic.setWidth(528);
		music.setPosition(100, 350);
		// Each slider sits 4 pixels above its label box: 354 against 350, and 204 against 200.
		sliderMusic.setPosition(340, 354);
		sounds.setPosition(100, 200);
		sliderSounds.setPosition(340, 204);

		TextButton backButton = TextButton.make("返回",PubAssets.click_button);
		backButton.setPosition(800, backButton.getY() + 20);
		this.addActor(backButton);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				hide();
			}
		});

		this.addActor(music);
		this.addActor(sliderMusic);
		this.addActor(sounds);
		this.addActor(sliderSounds);
	}
}
