/*
 * Keeps exactly one TabItem selected in a row: the first item added starts selected. A click on
 * any unselected item deselects the current one, selects the clicked one and tells the optional
 * TabListener. A click on the selected item does nothing.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.zombies.Division;

public class Tab extends Division{
	private TabListener tabListener;
	private TabItem currentItem;
	private int index;
	
	/**
	 * Names items by a running count. The named overload also increments it, so auto, named, auto
	 * gives "0", the custom name, then "2".
	 */
	public void addTabItem(TabItem tabItem){
		if(currentItem==null){
			currentItem=tabItem;
			currentItem.setSelect(true);
		}
		add(tabItem,true);
		tabItem.setName(String.valueOf(index));
		tabItem.addListener(listener);
		index++;
		
	}
	
	public void addTabItem(TabItem tabItem,String name){
		if(currentItem==null){
			currentItem=tabItem;
			currentItem.setSelect(true);
		}
		add(tabItem,true);
		tabItem.setName(name);
		tabItem.addListener(listener);
		index++;
		
	}
	
	ClickListener listener=new ClickListener() {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast holds because this listener is only attached through addTabItem.
			TabItem tempItem=(TabItem)event.getListenerActor();
			if(!tempItem.isSelected()){
				currentItem.setSelect(false);
				currentItem=tempItem;
				currentItem.setSelect(true);
				if(tabListener!=null){
					tabListener.changeTabItem(tempItem);
				}
				
			}
		}
	};
	
	public void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	public interface TabListener{
		public void changeTabItem(Actor actor);
	}
	
}
