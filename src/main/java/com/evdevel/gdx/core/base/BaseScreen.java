/*
 * Screen contract that BaseGame drives: create and resize on entry, hide when pushed, show when
 * popped, and getGameStage for input.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface BaseScreen {

	public void show();
	public void render(float delta);
	public void hide();
	public void create();
	public void dispose();
	public void resize(int width, int height);
	public void pause();
	public void resume();
	public String getTag();
	public void setTag(String tag);
	public Stage getGameStage();
}
