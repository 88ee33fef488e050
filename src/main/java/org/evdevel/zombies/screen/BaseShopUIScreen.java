/*
 * Builds the common shell of a shop dialog and then hands loadData to GameManager.startThread.
 * That shell is a DialogBackgroud panel holding an optional centered frame image, a close button
 * in its top-right corner and a title strip. create runs build first, so every piece is sized and
 * placed against the already-created background. loadData, onClose, update and the network
 * callbacks are empty here. The close button picks its destination from the menu-to-shop flag kept
 * in Singleton.
 */
package org.evdevel.zombies.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.actor.DialogBackgroud;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.utils.Singleton;

/**
 * 商店基本界面
 */
public class BaseShopUIScreen extends GameScreen {
	protected DialogBackgroud backgroud;
	private boolean isDrawFrame;
	private TextureAtlas.AtlasRegion title;
	@Override
	public void create() {
		super.create();
		build();
		GameManager.getIntance().startThread(new Runnable() {
			
			@Override
			public void run() {
				loadData();
			}
		});
	}
	public void build() {
		backgroud = new DialogBackgroud();
		gameLayout.add(backgroud);
		
		// The flag is set to true just before it is tested, so this build always draws the frame,
		// and any value set beforehand is overwritten.
		setDrawFrame(true);
		
		// The title must be stored before drawTitle runs, because drawTitle reads it and adds no
		// image when it is null.
		setTitle(LoadHomeAssets.shopFont);
		if(isDrawFrame)
			drawFrame();
		drawShut();
		drawTitle();
		
	}

	public void loadData() {
		
		
	}
	
	protected void drawShut() {
		ImageButton shut = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.shut));
		shut.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// When the shop was opened from the menu, message 203 is sent and the session
				// attributes are cleared before switching to MenuScreen. Otherwise the screen goes
				// back to HomeScreen.
				if(Singleton.getIntance().isMenuToShop()){
					try {
						BaseGame.getIntance().send(203);
						System.out.println("回到主菜单");
						BaseGame.getIntance().session.removeAllAttribute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This sits outside the try block, so the flag is reset and the screen still
					// changes even if send throws JSONException.
					Singleton.getIntance().setMenuToShop(false);
					GameManager.getIntance().change(new MenuScreen(),LoadType.DISS_LOAD,Assets.STATED_MENU);
					System.out.println("menu");
				}else{
					GameManager.getIntance().change(new HomeScreen(),LoadType.NODISS_NOLOAD,3);
					System.out.println("home");
				}
				super.clicked(event, x, y);
			};
		});
		// The close button is placed in the background's local coordinates because it is added to
		// backgroud, which puts it in the panel's top-right corner.
		shut.setPosition(backgroud.getWidth() - shut.getWidth(), backgroud.getHeight()-shut.getHeight());
		backgroud.addActor(shut);
	}
	public void onClose() {
		
	}
	public void drawFrame() {
		Image image = new Image(LoadHomeAssets.frame);
		image.setPosition((backgroud.getWidth()-image.getWidth())/2, (backgroud.getHeight()-image.getHeight())/2);
		// With touch disabled the frame receives no input, so it cannot block clicks meant for the
		// actors behind it.
		image.setTouchable(Touchable.disabled);
		backgroud.addActor(image);
	}
	public void drawTitle() {
		Division division = new Division(LoadHomeAssets.title);
		division.top().padTop(20);
		// The strip sits 20 units from the left and its top edge 23 units below the panel's top.
		division.setPosition(20, backgroud.getHeight()-division.getHeight()-23);
		backgroud.addActor(division);
		if(title != null)
			division.add(new Image(title));
	}
	public void setDrawFrame(boolean isDrawFrame) {
		this.isDrawFrame = isDrawFrame;
	}
	public void setTitle(TextureAtlas.AtlasRegion title) {
		this.title = title;
	}
	
	public void update(int type,JSONObject data) {
		
	}

	@Override
	public void onReceived(int type, JSONObject data) {
		
	}
	@Override
	public void onFaild(String error) {
		
	}
	@Override
	public void timeout() {
		
	}
	@Override
	public void onClosed(IoSession session) {
		
	}
}
