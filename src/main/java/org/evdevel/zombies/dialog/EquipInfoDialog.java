/*
 * Popup for one equipment item: icon, name (with level and upgrade cost when upgradeable),
 * description, and upgrade and discard buttons. The constructor builds the background, then the
 * close button, then the content through init. Each button hides the dialog and then forwards to
 * the listener set with setLeftClickListener or setRightClickListener, if one is set. update()
 * handles message types: 120 stores the returned user info and shows a toast, and 121 only closes
 * the dialog.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.UserInfo;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

/**
 * 武器信息框
 * */
public class EquipInfoDialog extends BaseDialog {
	protected Division backgroud;
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;
	public Button upgradeButton;
	public Equipment equipment;
	Division boDivision;
	
	public EquipInfoDialog(Equipment equipment) {
		super(EquipInfoDialog.getBackgroud());
		backgroud = new Division(LoadHomeAssets.bagRightBackgroud);
		this.add(backgroud);
		// Must follow creation of backgroud, since drawShut reads its size and adds the button to
		// it.
		drawShut();
		this.init(equipment);
	}
	public static EquipInfoDialog make(Equipment equipment) {
		return new EquipInfoDialog(equipment);
	}
	public void init(Equipment equipment) {
		equipment.getImage();
		Division equipImage = new Division(LoadHomeAssets.bagCellBorder);
		equipImage.add(new Image(PubAssets.atlas_public.findRegion(equipment.getImage())));
		Label equipNameLabel;
		// The level and cost lines are left out when the upgrade cost is -1 or the item is a Hurl;
		// otherwise level 3 with cost 200 shows the name, then 等级:3 and 升级:200H币.
		if (equipment.getLevel_up_hcoin() == -1 || equipment instanceof Hurl) {
			equipNameLabel = new Label(equipment.getName(),Assets.skin);
		}else {
	        equipNameLabel = new Label(equipment.getName()+"\n\n等级:"+
	        		equipment.getLevel()+"\n升级:"+equipment.getLevel_up_hcoin()+"H币" , Assets.skin);
		}
        Label equipInfoLabel = new Label(equipment.getDesc(),Assets.skin);
        upgradeButton = Button.make(PubAssets.click_button , LoadHomeAssets.bagUpgradeMenu);
        
        Button discardbButton = Button.make(PubAssets.click_button , LoadHomeAssets.discardFont);
        // The names let a listener shared by both buttons tell them apart through actor.getName().
        upgradeButton.setName("upgrade");
        discardbButton.setName("discard");
        
        upgradeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// The dialog is hidden before the listener runs, and the listener receives the
				// clicked button.
				hide();
				if (leftClickListener!=null) {
					leftClickListener.onClick(actor);
				}
			}
		});
        
        discardbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				hide();
				if (rightClickListener!=null) {
					rightClickListener.onClick(actor);
				}
			}
		});
        // Icon and name share the first row; the description spans both columns, and its 100
        // bottom padding leaves room for the buttons placed by absolute position at y=60.
        backgroud.add(equipImage).width(100).height(100);
        backgroud.add(equipNameLabel).row();
        backgroud.add(equipInfoLabel).padBottom(100).colspan(2).row();
        upgradeButton.setPosition(50, 60);
        discardbButton.setPosition(250, 60);
        backgroud.addActor(upgradeButton);
        backgroud.addActor(discardbButton);
	}
	public void setLeftClickListener(OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}
	public void setRightClickListener(OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
	public void update(int type,JSONObject data){
		JSONObject object = null;
		UserInfo userInfo = null;
		switch (type) {
		// The "data" object is mapped into a UserInfo that replaces the stored one; on a JSON
		// error the toast is skipped, but the dialog is already hidden.
		case 120:	//升级成功
			hide();
			try {
				object = data.getJSONObject("data");
				userInfo = (UserInfo) Tools.getObjectByMap(object, UserInfo.class);
				Singleton.getIntance().setUserInfo(userInfo);
				GameManager.getIntance().getListener().showToast("升级成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 121:
			hide();
			break;	
		default:
			break;
		}
	}
	protected void drawShut() {
		ImageButton shut = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.shut));
		shut.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		// Inset 10 from the top-right corner of the background.
		shut.setPosition(backgroud.getWidth() - shut.getWidth()-10, backgroud
				.getHeight()
				- shut.getHeight()-10);
		backgroud.addActor(shut);
	}
}
