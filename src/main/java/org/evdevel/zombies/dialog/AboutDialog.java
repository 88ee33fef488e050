/*
 * Builds a fixed about dialog: a nine-patch panel holding a title image above a text label, plus a
 * return button that closes the dialog. All layout happens in the constructor, and nothing is kept
 * in fields afterwards.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.LoadMenuAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

/**生化枪神豪华版
 * @function 关于信息
 **/
public class AboutDialog extends BaseDialog {

	public AboutDialog() {
		String msg = "生化枪神豪华版";
		NinePatch ninePatch = new NinePatch(LoadMenuAssets.heroBackGround,10,10,10,10);
		
		Division div = new Division(ninePatch);
		div.setSize(450f, 350f);
		Image title = new Image(LoadMenuAssets.menu_atlas.findRegion("10"));
		div.add(title).row();
		LabelDiv labelDiv = new LabelDiv();
		labelDiv.setSize(400f, 300f);
		labelDiv.setLabel(msg);
		
		div.add(labelDiv).padBottom(10).padTop(10);
		add(div);
		
		TextButton button = TextButton.make("返回", PubAssets.click_button);
		// The button goes in with addActor rather than the table, so it is placed by absolute
		// position at x=800 and is not part of the panel layout.
		button.setPosition(800,button.getY() + 15);
		this.addActor(button);
		
		button.setOnClickListener(new OnClickListener() {
			public void onClick(Actor actor) {
				hide();
			}			
		});
		
	}
}
