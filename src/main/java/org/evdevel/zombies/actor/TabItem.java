/*
 * Draws a tab as two copies of the same background and label image. The selected copy is raised 7
 * pixels and the unselected one sits at the bottom. setSelect shows one copy and hides the other.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.zombies.Division;

public class TabItem extends Division{
    private boolean selected;
    
    private Division select, noselect;
	public TabItem(TextureAtlas.AtlasRegion backgroud, TextureAtlas.AtlasRegion selFont) {
		// The extra 7 pixels of height make room for the raised selected copy.
		setSize(backgroud.getRegionWidth(), backgroud.getRegionHeight()+7);
		
    	select = new Division(backgroud);
    	Image selImage=new Image(selFont);
    	select.add(selImage);
    	
    	noselect = new Division(backgroud);
    	Image noselImage=new Image(selFont);
    	noselect.add(noselImage);
    	
    	select.setPosition(0, 7);
    	select.setVisible(false);
		addActor(select);
		addActor(noselect);
	}
	
	@Override
	public void setSelect(boolean isSelect) {
		this.selected=isSelect;
		if(isSelect){
			select.setVisible(true);
			noselect.setVisible(false);
		}else{
			select.setVisible(false);
			noselect.setVisible(true);
		}
	}
	public boolean isSelected(){
		return selected;
	}
}
