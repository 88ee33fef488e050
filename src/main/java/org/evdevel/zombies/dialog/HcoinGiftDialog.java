/*
 * Shows a fixed set of six gift items in a scrolling list on a 950 by 550 nine-patch panel, with a
 * close image in the top-right corner that hides the dialog. The items are built once in the
 * constructor from the key array, in array order, and handed to an HcoinAdapter.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.adapter.HcoinAdapter;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.HorizontalGroup;
import org.evdevel.zombies.actor.ShopDetail;
import org.evdevel.zombies.assets.LoadHomeAssets;

public class HcoinGiftDialog extends BaseDialog{
	private String[] libaos = {"jx101","hc101","hc201","hc301","hc401","hc501"};
	private List<Equipment> gifts = new ArrayList<Equipment>();
	
	private HcoinAdapter adapter;
	private ListView listView;
	
	public HcoinGiftDialog(ShopDetail shopDetail) {
		HorizontalGroup group = new HorizontalGroup();
		// Each 150-pixel border stays unscaled while the centre stretches to fill the 950 by 550
		// size set next.
		NinePatch ninePatch = new NinePatch(LoadHomeAssets.home_atlas.findRegion("53"), 150, 150, 150, 150);
		group.setBackground(new NinePatchDrawable(ninePatch));
		group.setSize(950, 550);
		
		Image shutImage = new Image(LoadHomeAssets.shut);
		// Aligns the image's top-right corner with the group's: x is 950 minus the image width,
		// and y is 550 minus its height.
		shutImage.setPosition(group.getWidth()-shutImage.getWidth(), group.getHeight()-shutImage.getHeight());
		shutImage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});
		
		
		// Equipment.make is called once per key, so gifts ends up with six entries in the same
		// order as libaos.
		for (int i = 0; i < libaos.length; i++) {
			Equipment gift = Equipment.make(libaos[i]);
			gifts.add(gift);
		}
		adapter = new HcoinAdapter();
		adapter.setItems(gifts);
		listView = new ListView(900, 450, 10);
		listView.setAdapter(adapter);
		group.addActor(listView);
		group.addActor(shutImage,true);
		add(group);
	}
}
