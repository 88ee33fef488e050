/*
 * Base scene with two stages, one for the background and one for the game. The game stage holds a
 * table the size of the base resolution. Render acts and draws the background first and the game
 * stage second, so game actors appear on top. The screen registers itself as a GameManager message
 * listener in create and resume, and unregisters in dispose. Subclasses supply the background and
 * override the empty network callbacks.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseScreen;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.interfaces.MessageListener;

/**
 * 游戏场景基类
 *
 */
public class GameScreen implements BaseScreen, MessageListener {
	/**
	 * 游戏背景
	 */
	protected Stage backStage;
	/**
	 * 游戏主要显示画面
	 */
	protected Stage gameStage;
	/**
	 * 游戏场景面板
	 */
	protected Table gameLayout;

	private String tag;

	@Override
	public void create() {
		Image backgroud = setBackgroud();
		// With no background image the subclass's getBackStage supplies the stage, by default an
		// empty Stage().
		if (backgroud == null) {
			backStage = getBackStage();
		} else {
			// In libGDX's Stage(width, height, keepAspectRatio) false lets the background stretch
			// to the screen, while the game stage passes true to keep its aspect.
			backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
			backStage.addActor(backgroud);
		}
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		gameLayout = new Table();
		gameLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// This centers the table: with a 960-wide stage the offset is (960-960)/2 = 0, and a stage
		// widened to 1000 gives 20.
		gameLayout.setPosition((gameStage.getWidth() - gameLayout.getWidth())
				/ 2, (gameStage.getHeight() - gameLayout.getHeight()) / 2);
		gameStage.addActor(gameLayout);

		GameManager.getIntance().addMessageListener(this);
	}

	protected Image setBackgroud() {
		return null;
	}

	protected Stage getBackStage() {
		return new Stage();
	}

	@Override
	public void render(float delta) {
		backStage.act(delta);
		backStage.draw();
		gameStage.act(delta);
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// 调整
	}

	@Override
	public void show() {
		// 屏幕展现
	}

	@Override
	public void hide() {
		// 屏幕隐藏
	}

	@Override
	public void pause() {
		// 暂停
	}

	/**
	 * Adds this screen back to GameManager's listeners.
	 */
	@Override
	public void resume() {
		// 恢复
		GameManager.getIntance().addMessageListener(this);
	}

	@Override
	public void dispose() {
		// 销毁
		GameManager.getIntance().removeMessageListener(this);
		// This needs create to have run first, or backStage is null.
		backStage.dispose();
		gameStage.dispose();
	}

	@Override
	public Stage getGameStage() {
		return gameStage;
	}

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public void onReceived(int type, JSONObject data) {

	}

	@Override
	public void timeout() {

	}

	@Override
	public void onFaild(String string) {

	}

	@Override
	public void onClosed(IoSession session) {

	}

}
