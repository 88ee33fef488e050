/*
 * Base for the game's menu dialogs. build() puts a DialogBackgroud inside the dialog, lets the
 * subclass fill it through content(), then adds an optional frame, a close button and a title
 * strip on top, in that order. build() also queues one task that, on the first draw, posts
 * loadData() through Gdx.app, so subclass data loading runs only after the widgets exist. The
 * MessageListener callbacks, update and onClose are empty hooks for subclasses to override.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.actor.DialogBackgroud;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.interfaces.MessageListener;

public abstract class BaseUIDialog extends BaseDialog implements MessageListener{
	protected DialogBackgroud backgroud;
	private TextureAtlas.AtlasRegion title;
	
	/**是否需要画边框 默认为不画*/
	private boolean isDrawFrame = false;
	
	/**
	 * Created in build(), so build() must run before draw(), which locks on this list; draw()
	 * takes at most one entry per frame.
	 */
	private List<Runnable> runs;//需要在render中执行的Runnable
	@Override
	public void build() {
		backgroud = new DialogBackgroud();
		this.add(backgroud);
		content();

		// content() runs first, so a subclass that calls setDrawFrame(true) inside content(), as
		// DrugShopUIDialog does, gets the frame.
		if (isDrawFrame)
			drawFrame();

		drawShut();
		// Runs after content() for the same reason, so a setTitle call made in content() is seen
		// here.
		drawTitle();
		// 需在render中执行的Runnable
		runs = new ArrayList<Runnable>();
		// Queued rather than run here, so loadData runs on the render thread, after the frame in
		// which the dialog is first drawn, once content() has built its widgets.
		runs.add(new Runnable() {
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						loadData();
					}
				});
			}
		});

	}
	
	public  abstract  void content();
	
	/**
	 * 加载数据
	 */
	public void loadData() {
		
	}
	
	public void draw(SpriteBatch batch,float parentAlpha){
		super.draw(batch, parentAlpha);
		// Only one task is ever queued, so loadData is posted once, on the first frame after
		// build().
		synchronized (runs) {
			if(runs.size() > 0){
				runs.remove(0).run();;
			}
		}
	}
	
	/**
	 * 画右上角的关闭按钮
	 */
	protected void drawShut() {
		ImageButton shut = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.shut));
		shut.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				hide();
				onClose();
				super.clicked(event, x, y);
			}
		});
		// Pins the button flush to the top-right corner, using the background size at the moment
		// drawShut runs.
		shut.setPosition(backgroud.getWidth() - shut.getWidth(), backgroud
				.getHeight()
				- shut.getHeight());
		backgroud.addActor(shut);
	}
	
	public void onClose(){
		
	}
	
	/**
	 * 画边框
	 */
	public void drawFrame() {
		Image image = new Image(LoadHomeAssets.frame);
		// Centered on the background and added after the content, so it sits on top; disabling
		// touch lets clicks reach the widgets underneath.
		image.setPosition((backgroud.getWidth() - image.getWidth()) / 2,
				(backgroud.getHeight() - image.getHeight()) / 2);
		image.setTouchable(Touchable.disabled);
		backgroud.addActor(image);
	}

	/**
	 * 画标题
	 */
	public void drawTitle() {
		Division division = new Division(LoadHomeAssets.title);
		division.top().padTop(20f);
		// Places the strip 20 from the left edge and 23 below the top edge of the background.
		division.setPosition(20, backgroud.getHeight() - division.getHeight() - 23);
		backgroud.addActor(division);
		// With no title set, the strip is drawn empty.
		if (title != null) {
			division.add(new Image(title));
		}
	}
	
	public void setDrawFrame(boolean isDrawFrame) {
		this.isDrawFrame = isDrawFrame;
	}

	public void setTitle(TextureAtlas.AtlasRegion title) {
		this.title = title;
	}
	
	public void update(int type,JSONObject data){
		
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
