/*
 * Builds a small menu of three stacked rows (settings, help and return to the main menu) inside
 * the dialog background, and routes each click by the row's index. Settings and help open further
 * dialogs on the same stage. The return row first asks for confirmation, then notifies the server,
 * clears the session and swaps in the menu screen.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.screen.MenuScreen;

/**
 * 主界面上小菜单的UI
 */
public class MenuUIDialog extends BaseUIDialog  {
	private TextureAtlas.AtlasRegion[] region;//显示按钮和文字描述的贴图数组

	@Override
	public void content() {//内容区域
		setTitle(LoadHomeAssets.menuFont);
		// The order here fixes the switch below: entry 0 opens settings, 1 opens help and 2 opens
		// the return prompt.
		region =new TextureAtlas.AtlasRegion[]{PubAssets.font_setting,PubAssets.font_help,LoadHomeAssets.settingBackToMainMenu};
		for (int i = 0; i < 3; i++) {
			Button setting=null;
				setting=Button.make(LoadHomeAssets.rowBackgroud, region[i]);
			// The index is stored as the actor name so the one listener can recover it through
			// getListenerActor; row 2 gets the name "2" and lands in case 2.
			setting.setName(new StringBuilder().append( i).toString());
			setting.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					int index=Integer.parseInt(event.getListenerActor().getName());
					switch (index) {
					case 0:
						BaseDialog settingUIDialog=new SettingUIDialog();
						settingUIDialog.show(getStage());
						break;
					case 1:
						BaseDialog helpUIDialog=new HelpUIDialog(false);
						helpUIDialog.show(getStage());
						break;
					case 2:
						MessageDialog messageDialog = MessageDialog.make("是", "否", "是否返回主菜单！");
						messageDialog.show(getStage());
						messageDialog.setLeftClickListener(new OnClickListener() {
							@Override
							public void onClick(Actor actor) {
								try {
									BaseGame.getIntance().send(203);
									System.out.println("回到主菜单");
									BaseGame.getIntance().session.removeAllAttribute();
									} catch (JSONException e) {
									e.printStackTrace();
								}
								
								// This call sits outside the try, so the screen still changes when
								// sending code 203 throws.
								GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD,Assets.STATED_MENU);
							}
						});
						break;
					default:
						break;
				}
				}
			});
			// Rows step down by 100: y is 350, 250 and 150 for i = 0, 1 and 2.
			setting.setPosition(380,350-i*100);
			backgroud.addActor(setting);
		}
	}

}
