/*
 * Builds one shop row per Equipment item: an icon cell, the name and price stacked vertically, the
 * description, and a button. Clicking the button passes the item to the game listener's shopTo and
 * records it through Singleton.setLibaoEquipment.
 */
package org.evdevel.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.zombies.Adapter;
import org.evdevel.zombies.Button;
import org.evdevel.zombies.VerticalGroup;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.GoodsDiv;
import org.evdevel.zombies.actor.HorizontalGroup;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.SingleClickListener;
import org.evdevel.zombies.utils.Singleton;

public class HcoinAdapter extends Adapter<Equipment> {

	@Override
	public Actor getView(int position) {
		final Equipment equipment = items.get(position);

		HorizontalGroup layout = new HorizontalGroup();
		layout.setMargin(30);
		// The nine-patch has 30-pixel borders, so the grid image stretches to the fixed 900 by 106
		// row without distorting its corners.
		NinePatch backgroud = new NinePatch(PubAssets.grid, 30, 30, 30, 30);
		layout.setBackground(new NinePatchDrawable(backgroud));
		layout.setSize(900, 106);

		GoodsDiv goodsDiv = new GoodsDiv(PubAssets.grid);
		// The first row uses the one-argument setEquipment, and every other row passes true.
		if (position == 0) {
			goodsDiv.setEquipment(equipment);
		} else {
			goodsDiv.setEquipment(equipment, true);
		}

		VerticalGroup nameAndPrice = new VerticalGroup();
		nameAndPrice.setSize(250, 70);
		nameAndPrice.setGravity(HorizontalGroup.CENTER);

		Label nameLabel = new Label(equipment.getName(), Assets.skin);
		nameLabel.setSize(250, 40);
		nameLabel.setAlignment(5);

		Label priceLabel;
		// Prices are held in hundredths of a yuan. The values 1 and 10 get fixed labels, and any
		// other value is divided by 100 before the 元 suffix.
		if (equipment.getBuy_hcoin() == 1) {
			priceLabel = new Label("0.01元", Assets.skin);
		} else if (equipment.getBuy_hcoin() == 10) {
			priceLabel = new Label("0.1元", Assets.skin);
		} else {
			priceLabel = new Label(equipment.getBuy_hcoin() / 100 + "元", Assets.skin);
		}
		priceLabel.setSize(260, 40);
		priceLabel.setWrap(true);
		priceLabel.setAlignment(Align.center);

		nameAndPrice.addActor(nameLabel);
		nameAndPrice.addActor(priceLabel);

		Label info = new Label(equipment.getDesc(), Assets.skin);
		info.setSize(300, 80);
		info.setWrap(true);
		

		// A new button and listener are made on each call, and each captures its own equipment.
		Button libao = Button.make(PubAssets.click_button,LoadHomeAssets.home_libao_atlas.findRegion("000"));
		libao.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				BaseGame.getIntance().getListener().shopTo(equipment);
				Singleton.getIntance().setLibaoEquipment(equipment);
				// Writes the id, name and code to standard output on each click.
				System.out.println("id:"+equipment.getId()+"name:"+equipment.getName()+"code:"+equipment.getCode());
			}
		});
		layout.addActor(goodsDiv);
		layout.addActor(nameAndPrice);
		layout.addActor(info);
		layout.addActor(libao);
		return layout;

	}
}
