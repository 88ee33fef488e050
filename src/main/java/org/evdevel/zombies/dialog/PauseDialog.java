package org.evdevel.zombies.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;

public class PauseDialog extends BaseDialog {

	public PauseDialog() {
		Division div = new Division();

		Label zanting = new Label("暂停", Assets.skin);
		zanting.setFontScale(2);
		div.add(zanting,true).expand();

		TextButton button = TextButton.make("返回", PubAssets.click_button);
		// The button is added directly to the dialog, not to the layout table, so its position
		// stays absolute: its right edge sits 20 from the right of the stage.
		button.setPosition(BaseConstant.BASE_WIDTH - button.getWidth() - 20, 10);

		addActor(button);
		add(div);
	}

}
