/*
 * Builds the training room dialog. The left side holds a list of rooms under a three-item title
 * bar. The right side holds two action buttons, a 3x3 equipment grid and a remaining-times label.
 * loadData sends request type 115 through ClientNetService and type 111 through BaseGame, and
 * update later receives the responses by the same type codes, filling the room list and the
 * equipped-item images. Clicking the second button sends type 123 and shows a progress indicator;
 * the 123 response hides it, stores the new remaining count and, on code 0, pushes a BattleScreen.
 * update writes into listView, label and equipImage, so content must have built them before any
 * response arrives.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.List;

import org.evdevel.adapter.GroundAdapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.TitleBar;
import org.evdevel.zombies.actor.TitleBarItem;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.TrainingRoom;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.screen.BattleScreen;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

/**
 * 练功房
 * 
 *
 */
public class GroundUIDialog extends BaseUIDialog{
	/**
	 * The two header buttons. Each is named by its index so the shared click handler can tell them
	 * apart.
	 */
	private ImageButton[] buttons;
	/**
	 * Nine grid images, indexed by the ordinal that the 111 response handling derives from each
	 * equipment key.
	 */
	private Image[] equipImage;
	private String[] equipName;
	private Label label;
	
	protected int index = -1;
	protected List<TrainingRoom> trainingRoom;
	protected ListView listView;
	
	public GroundUIDialog() {
		
	}
	
	@Override
	public void content() {
		setDrawFrame(true);
		setTitle(LoadHomeAssets.groundTitleFont);
		
		// Both builders must run before the label text is set below, because label is created
		// inside getRightContent.
		getLeftContent();
		getRightContent();
		
		label.setText("剩余次数:"+Singleton.getIntance().getRemain_times());
	}
	
	@Override
	public void loadData() {
		JSONObject data = new JSONObject();
		try {
			data.put("type", 115);
			ClientNetService.getIntance().send(data);
			BaseGame.getIntance().send(111);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getLeftContent() {
		TitleBar titleBar = new TitleBar(false);
		titleBar.setWidth(backgroud.getLeftpanel().getWidth()-40);
		
		for (int i = 0; i < 3; i++) {
			TitleBarItem item = new TitleBarItem(LoadHomeAssets.groundLeftMenu[i]);
			titleBar.addTitleBarItem(item);
		}
		
		listView = new ListView(backgroud.getLeftpanel().getWidth(),backgroud.getLeftpanel().getHeight()-147,4);
		
		backgroud.getLeftpanel().add(titleBar).padLeft(30).colspan(2).row();
		backgroud.getLeftpanel().add(listView).padLeft(75).padTop(10).colspan(2);
	}
	
	private void getRightContent(){
		buttons = new ImageButton[2];
		Division titleBar = new Division();
		titleBar.setBackground(new TextureRegionDrawable(LoadHomeAssets.task_title_backgroud));
		titleBar.left();
		for (int i = 0; i < 2; i++) {
			buttons[i] = new ImageButton(new TextureRegionDrawable(LoadHomeAssets.groundRightMenu[i]));
			titleBar.add(buttons[i]).width(200);
		}
		for (int i = 0; i < 2; i++) {
			buttons[i].setName(i+"");
			buttons[i].addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					// The name was set to the loop index before the listener was attached, so
					// parsing it back gives 0 or 1 and selects the case.
					int name = Integer.valueOf(event.getListenerActor().getName());
					switch (name) {
					case 0:
						System.out.println(name);
						break;
					case 1:
						System.out.println("发送挑战");
						System.out.println(name);
						try {
							// The progress indicator is hidden here on timeout or cancel, or by
							// update when the 123 response arrives.
							BaseGame.getIntance().send(123);
							BaseGame.getIntance().showProgress(1000, new TimerInterface() {
								@Override
								public void onTimerout() {
									BaseGame.getIntance().hiddenProgress();
									System.out.println("timeout");
								}
								@Override
								public void onCancel() {
									BaseGame.getIntance().hiddenProgress();
									System.out.println("cancel");
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			});
						
		}
		
		//剩余次数
		NinePatch ninePatch = new NinePatch(PubAssets.tranBackgroud, 10, 10, 10, 10);
		Division divisionBot = new Division(ninePatch);
		label = new Label("剩余次数:"+Singleton.getIntance().getRemain_times(), Assets.skin);
		divisionBot.add(label);
		divisionBot.setSize(440, 50);
		
		//3行装备格子
		Division divisionMid = new Division();
		Division grid = new Division();
		equipImage = new Image[9];
		equipName = new String[9];
		for (int i = 0; i < 9; i++) {
			Division tmpDivision = new Division(PubAssets.grid);
			equipImage[i] = new Image();
			equipImage[i].setName(i+"");
			equipImage[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Actor actor = event.getListenerActor();
					System.out.println(actor.getName());
				}
			});
			tmpDivision.add(equipImage[i]);
			
			grid.add(tmpDivision).pad(7);
			
			// A row break after indices 2, 5 and 8 lays the nine cells out as three rows of three,
			// matching the three labels placed beside the grid.
			if(i%3==2){
				grid.row();
			}
			// Cell 1, the middle of the first row, is hidden by making its Division invisible.
			if(i==1)
				tmpDivision.setVisible(false);
		}
		
		//3行格子的标签
		Division gridLabel = new Division();
		gridLabel.add(new Label("武器装备",Assets.skin)).height(100).row();
		gridLabel.add(new Label("身体装备", Assets.skin)).height(100).row();
		gridLabel.add(new Label("技能装备", Assets.skin)).height(100).row();
		
		divisionMid.add(gridLabel);
		divisionMid.add(grid);
		divisionMid.setSize(440,300);
		
		backgroud.getRightpanel().add(titleBar).padLeft(-40).row();
		backgroud.getRightpanel().add(divisionMid,true).padLeft(-40).padTop(20).padBottom(20).row();
		backgroud.getRightpanel().add(divisionBot,true).padLeft(-40).row();
		
		
		
		
	}
	
	@Override
	public void update(int type, JSONObject data) {
		switch (type) {
		case 115://练功房列表
			try {
				// The raw response is stored in the session under key 115 before parsing, so it is
				// kept even if the conversion below throws.
				GameManager.getIntance().getSession().setAttribute(type, data);
				JSONArray trainingRoomArray = data.getJSONArray("data");
				trainingRoom = (List) Tools.getObjectByList(trainingRoomArray, TrainingRoom.class);
				GroundAdapter groundAdapter = new GroundAdapter();
				groundAdapter.setItems(trainingRoom);
				// Each 115 response installs a new adapter, so the list shows only the latest
				// rooms.
				listView.setAdapter(groundAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 123://挑战结果
			try {
				BaseGame.getIntance().getListener().hiddenProgress();
				// Only code 0 counts as success. Any other code shows the server's info text as a
				// toast and leaves the remaining count and label unchanged.
				if(data.getInt("code")==0){
					int remain_times = data.getInt("remain_times");
					Singleton.getIntance().setRemain_times(remain_times);
					label.setText("剩余次数:"+Singleton.getIntance().getRemain_times());
					System.err.println(Singleton.getIntance().getCurHeroIndex());
					GameManager.getIntance().push(new BattleScreen(), LoadType.NODISS_LOAD, Assets.STATED_FIGHT);
				}else {
					BaseGame.getIntance().getListener().showToast(data.getString("info"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 111:
			try {
				JSONArray equipInfo = data.getJSONArray("data");
				// Every item is turned into an Equipment, but only items with isequiped equal to 1
				// change the grid.
				for (int i = 0; i < equipInfo.length(); i++) {
					JSONObject equip = equipInfo.getJSONObject(i);
					String key = equip.getString("equip");
					Equipment equipment = Equipment.make(key);
					if (equip.getInt("isequiped")==1) {
						// The ordinal indexes equipImage directly, so it must be in 0 to 8. A
						// larger value throws, is caught below, and stops the remaining items from
						// being drawn.
						int position = Tools.getEquipPosition(key).ordinal();
						// The region is looked up in the public atlas by the image name the
						// Equipment reports.
						equipImage[position].setDrawable(new TextureRegionDrawable(PubAssets.atlas_public.findRegion(equipment.getImage())));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
