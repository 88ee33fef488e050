/*
 * Draws one shop goods slot: a background region sized to that region, plus the item image, laid
 * out by HorizontalGroup. An optional lock overlay goes on top outside the layout, and selection
 * is shown as a tint.
 */
package org.evdevel.zombies.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

/**
 * 
 * @Description 无忧小屋内商店商品div
 *
 */
public class GoodsDiv extends HorizontalGroup{
	private Equipment equipment;
	private Image image;
	private int id;
	public boolean isSelect;
	
	public GoodsDiv(TextureRegion region) {
		setBackground(new TextureRegionDrawable(region));
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/**设置要显示的装备图片*/
	public void setEquipment(Equipment equipment) {
		this.equipment = equipment;
		// Each call adds another image and never removes the earlier one, so calling it twice
		// shows two icons side by side.
		addActor(new Image(PubAssets.atlas_public.findRegion(equipment.getImage())));
	}
	
	/**
	 * Same as setEquipment, but looks up the image in the gift-pack atlas. The flag's value is not
	 * read.
	 */
	public void setEquipment(Equipment equipment,boolean isGift) {
		this.equipment = equipment;
		addActor(new Image(LoadHomeAssets.home_libao_atlas.findRegion(equipment.getImage())));
	}
	/*
	 * 添加锁头图片
	 */
	public void addLock(){
		image = new Image(LoadHomeAssets.lock);
		image.setPosition(5, 3);
		// Uses superAddActor so layout() does not run, and the lock keeps its fixed position at
		// (5, 3) instead of being lined up with the item.
		superAddActor(image);
	}
	/*
	 * 删除锁头图片
	 */
	public void removeLock(){
		// Removes only the lock set by the most recent addLock. A second addLock replaces the
		// reference, so the earlier lock overlay stays.
		superRemoveActor(image);
	}
	/**获取当前装备的数据*/
	public Equipment getEquipment() {
		return equipment;
	}
	public void setSelect(boolean isSelect) {
		if (isSelect) {
			this.setColor(Color.GREEN);
		}else {
			this.setColor(new Color(255, 255, 255, 255));
		}
		this.isSelect = isSelect;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
}
