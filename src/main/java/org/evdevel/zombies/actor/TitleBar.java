/*
 * Lays out TitleBarItems on the task title background with a separator image before every item
 * after the first. isDynamic decides whether clicks, and click(index), change the selection.
 * isButtonType lets a tap on the already selected item fire the listener again. Names continue
 * from baseIndex, so several bars can number items without clashing.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

public class TitleBar extends Division {
	private TitleBarListener titleBarListener;
	private TitleBarItem currentItem;
	private boolean isDynamic;
	private boolean isButtonType;
	private int index;
	public TitleBarItem getCurrentItem() {
		return currentItem;
	}

	public TitleBar(boolean isDynamic) {
		this(isDynamic, 0, false);
	}

	public TitleBar(boolean isDynamic, int baseIndex, boolean isButtonType) {
		super(LoadHomeAssets.task_title_backgroud);

		this.isDynamic = isDynamic;
		this.isButtonType = isButtonType;
		index = baseIndex;
		padLeft(20);
	}

	public void addTitleBarItem(TitleBarItem item) {
		// The first item is always selected. When not dynamic, every later item is also shown
		// selected, since clicks will never change them.
		if (currentItem == null) {
			currentItem = item;
			currentItem.setSelect(true);
		} else {
			if (!isDynamic) {
				item.setSelect(true);
			}
			add(new Image(PubAssets.title_separate));
		}
		add(item,true).expand();
		item.setName(String.valueOf(index));
		item.addListener(listener);
		index++;
	}

	ClickListener listener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (isDynamic) {
				TitleBarItem tempItem = (TitleBarItem) event.getListenerActor();
				// In button mode the selected item is reselected and the listener still fires.
				if (!tempItem.isSelected() || isButtonType) {
					currentItem.setSelect(false);
					currentItem = tempItem;
					currentItem.setSelect(true);
					if (titleBarListener != null) {
						titleBarListener.changeTitleBarItem(tempItem);
					}
				}

			}
		}
	};

	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	public interface TitleBarListener {
		public void changeTitleBarItem(Actor actor);
	}

	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	/**
	 * Does what a tap does, from code. The index is a table cell position, and separators occupy
	 * cells of their own, so the third item sits at cell 4. A separator's cell fails the cast.
	 */
	public void click(int index) {
		if (isDynamic) {
			TitleBarItem tempItem = (TitleBarItem) getCells().get(index).getWidget();
			if (!tempItem.isSelected() || isButtonType) {
				currentItem.setSelect(false);
				currentItem = tempItem;
				currentItem.setSelect(true);
				if (titleBarListener != null) {
					titleBarListener.changeTitleBarItem(tempItem);
				}
			}

		}
	}

}
