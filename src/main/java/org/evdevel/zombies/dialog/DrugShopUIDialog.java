/*
 * Drug shop dialog: a two-item side tab picks a category row from medicalsArray, a 4x4 grid of
 * GoodsDiv cells shows that row's items, and a ShopDetail panel on the right shows the selected
 * item. content() builds the tabs and grid; loadData, posted by BaseUIDialog after the first draw,
 * and every tab change call loadEquipIcon, which refills the cells and selects the first one.
 * Clicking a cell moves the selection and refreshes the detail panel. index holds the shown tab
 * and starts at 0.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.GoodsDiv;
import org.evdevel.zombies.actor.ShopDetail;
import org.evdevel.zombies.actor.Tab;
import org.evdevel.zombies.actor.TabItem;
import org.evdevel.zombies.actor.TitleBar;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;

public class DrugShopUIDialog extends BaseUIDialog implements Tab.TabListener,TitleBar.TitleBarListener{
	private List<Equipment> medicals;
	/**
	 * Each row is one tab's list of equipment codes passed to Equipment.make; row 0 has three, row
	 * 1 has five.
	 */
	private String[][] medicalsArray;
	private int index;
	private List<GoodsDiv> itemBoxs;
	private Tab drugTab;
	private GoodsDiv curGoodsDiv;
	private ShopDetail shopRight;
	
	public void content() {
		setTitle(LoadHomeAssets.drugFont);
		medicals = new ArrayList<Equipment>();
		medicalsArray = new String[][]{
				{"jx101","jx201","jx301"},
				{"jy101","jy201","jy301","jy401","jy501"}
		};
		itemBoxs = new ArrayList<GoodsDiv>();
		// Set inside content() so BaseUIDialog.build sees it before deciding whether to draw the
		// frame.
		setDrawFrame(true);
		shopRight = new ShopDetail(false,false, getStage());
		// Fills itemBoxs through getItemBackGround; loadEquipIcon depends on those cells existing.
		getTabLevel2();
		backgroud.getRightpanel().add(shopRight).top().left();
	}
	public void loadData() {
		loadEquipIcon(index);
	}
	
	public void refresh(){
		shopRight.update(curGoodsDiv.getEquipment());
	}
	@Override
	public void changeTabItem(Actor actor) {
		// Tab names are "0" and "1", set in getTabLevel2, so this parses straight to a row of
		// medicalsArray.
		index = Integer.parseInt(actor.getName());
		loadEquipIcon(index);
	}
	@Override
	public void changeTitleBarItem(Actor actor) {

	}
	
	private void  loadEquipIcon(int index){
		// Resets as many cells as the longer row holds (five), which also covers the three used by
		// row 0.
		for (int i = 0; i < medicalsArray[1].length; i++) {
			itemBoxs.get(i).clear();
			itemBoxs.get(i).setSelect(false);
		}
		// The first cell is selected by default so refresh() always has an item to show.
		curGoodsDiv = itemBoxs.get(0);
		curGoodsDiv.setSelect(true);
		for (int i = 0; i < medicalsArray[index].length; i++) {
			GoodsDiv goodsDiv = itemBoxs.get(i);
			goodsDiv.setName(String.valueOf(i));
			Equipment equip = Equipment.make(medicalsArray[index][i]);
			goodsDiv.setEquipment(equip);
			medicals.add(equip);
			goodsDiv.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GoodsDiv gd = (GoodsDiv) event.getListenerActor();
					System.out.println("gd.getEquipment().getCode();"+gd.getEquipment().getCode());
					// Cell names are their positions ("0" to "4"), so clicking the already
					// selected cell returns without refreshing.
					if(DrugShopUIDialog.this.curGoodsDiv!=null){
						if(DrugShopUIDialog.this.curGoodsDiv.getName().equals(gd.getName()))
							return;
						DrugShopUIDialog.this.curGoodsDiv.setSelect(false);
					}
					DrugShopUIDialog.this.curGoodsDiv = gd;
					System.out.println("curGoodsDiv:"+DrugShopUIDialog.this.curGoodsDiv.getEquipment().getCode());
					DrugShopUIDialog.this.curGoodsDiv.setSelect(true);
					DrugShopUIDialog.this.refresh();
				}
				
			});
		}
		refresh();
	}


	public void getTabLevel2(){
		drugTab = new Tab();
		drugTab.setTabListener(this);
		//侧面二级导航栏
		for (int i = 0; i < 2; i++) {
			TabItem item = new TabItem(LoadHomeAssets.shop_tab_normal,LoadHomeAssets.drugTab[i]);
			drugTab.addTabItem(item,String.valueOf(i));
		}
		Division itemBackGround = getItemBackGround();
		// row() puts the grid below the tab strip in the left panel.
		backgroud.getLeftpanel().add(drugTab).left().padBottom(-7).padLeft(60).row();;
		backgroud.getLeftpanel().add(itemBackGround).padLeft(40).padBottom(-24);
	}

	
	public Division getItemBackGround() {
		Division itemBackGround = new Division(
				LoadHomeAssets.shop_box_background);
		// 16 cells, with a row break after i = 3, 7, 11 and 15, giving four rows of four.
		for (int i = 0; i < 16; i++) {
			GoodsDiv div = new GoodsDiv(PubAssets.grid);
			itemBackGround.add(div).pad(10);
			if (i % 4 == 3)
				itemBackGround.row();
			itemBoxs.add(div);

		}
		return itemBackGround;
	}
}
