/*
 * Builds the fight screen's on-screen controls: a touchpad for movement, an attack button and five
 * equipment slots that init() fills from the hero's equipment. Touch listeners only set flags or
 * the direction vector, and act() passes these to the TheKeysListener each frame. Slot clicks call
 * the listener directly, lower the static medical and throw counts, and show cooldown clocks for
 * slots 2 to 4. Counts, equipment and clocks live in static fields, and the slot images only exist
 * after init() has run.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.actor.Clock;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.utils.Singleton;

public class VirtualKeyboard extends Group{
	private Singleton singleton = Singleton.getIntance(); 
	/**
	 * Remaining medical uses (xueMax) and throw uses (leiMax); because they are static, every
	 * instance and the setters below share them.
	 */
	public static int xueMax = 0;
	public static int leiMax = 0;
	/**
	 * Slot images whose equipment is a Hurl; act() adds or removes functionKey on the first of
	 * them depending on lock.
	 */
	public static List<Image> leiList;
	private List<Label> list= new ArrayList<Label>();
	/**
	 * isAttack holds whether attack is pressed; isCycle marks a change that act() must send once.
	 */
	private boolean isAttack;//不能切换的按键
	private boolean isCycle;//循环的按键
	/**
	 * True while the touchpad is dragged, so act() sends the direction every frame.
	 */
	private boolean isClick;
	private boolean lock;
	
	public static Equipment[] names;//装备数组
	public static Clock[] clocks;//冷却钟表
	private List<Division> divisions;
	private Vector2 vector2 = new Vector2();
	private Touchpad touchpad;
	public static int[] count;//使用次数
	private TheKeysListener theKeysListener;
	// 功能按钮
	public ClickListener functionKey = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(theKeysListener != null){
				// The actor name is the slot index set in init(), or "9" for the attack button.
				int name = Integer.parseInt(event.getListenerActor().getName());
				switch (name) {
				case 0:
					//血瓶
					if(xueMax==0){
						return;
					}else{
						theKeysListener.treat();
						xueMax--;
						singleton.getHero().setMedicalCount(xueMax);
						if(list.size()>0){
							list.get(0).setText(xueMax+"");
						}
					}
					break;
				case 1:
					//雷
					if(leiMax==0){
						return;
					}else{
						// Throws are only allowed while Go.isRunning is false; labels are kept in
						// creation order, so with one label the count goes to index 0 and with two
						// to index 1.
						if(!Go.isRunning){//在可出雷状态可以使用
							theKeysListener.hurl();
							leiMax--;
							if(list.size()==0){
								return;
							}else{
								if(list.size()==1){
									list.get(0).setText(leiMax+"");
								}else{
									list.get(1).setText(leiMax+"");
								}
							}
							singleton.getHero().setHurlCount(leiMax);
						}
					}
					break;
				case 2:
					//手雷
					if(!Go.isRunning)
						if(!clocks[0].isVisible()){
						theKeysListener.grenades();
						clocks[0].setVisible(true);
						}
					break;
				case 3:
					//地雷
					if(!Go.isRunning)
						if(!clocks[1].isVisible()){
						theKeysListener.mines();
						clocks[1].setVisible(true);
						}
					break;
				case 4:
					//定时炸弹
					if(!Go.isRunning)
						if(!clocks[2].isVisible()){
						theKeysListener.timing();
						clocks[2].setVisible(true);
						}
					break;
				default:
					break;
				}
				// super.clicked only runs when a keys listener is set.
				super.clicked(event, x, y);
			}
		};
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// singleton.isEnd gates presses: a press is accepted only while it is true and then
			// sets it false. Returning false means this listener receives no touchUp for that
			// press.
			if(singleton.isEnd()){
				int name = Integer.parseInt(event.getListenerActor().getName());
				switch (name) {
				case 9://普通攻击
					isAttack = true;
					isCycle = true;
					break;
				default:
					break;
				}
				singleton.setEnd(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			return false;
		};
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			int name = Integer.parseInt(event.getListenerActor().getName());
			switch (name) {
			case 9:
				//取消普通攻击
				isAttack = false;
				// Marks the change so act() sends attack(false) once.
				isCycle = true;
				break;
			default:
				break;
			}
			super.touchUp(event, x, y, pointer, button);
		};
		
	};
	
	/**
	 * Each touchpad event copies the knob position into vector2; dragging sets isClick so act()
	 * keeps sending it, and release stops movement.
	 */
	ClickListener virtualKey = new ClickListener() {
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			adjust();
			isClick = true;
			super.touchDragged(event, x, y, pointer);
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			adjust();
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			adjust();
			isClick = false;
			theKeysListener.keyboardStop();
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	public VirtualKeyboard() {
		leiList = new ArrayList<Image>();
		// The touchpad's dead zone radius is 15.
		touchpad = new Touchpad(15, new Touchpad.TouchpadStyle(new TextureRegionDrawable(
				LoadFightingAssets.keyboardBackgroud), new TextureRegionDrawable(LoadFightingAssets.keyboardRocker)));
		
		touchpad.addListener(virtualKey);
		
		// Width is fixed at 960; the right-aligned tables below are placed from this width.
		setSize(960, touchpad.getPrefHeight());
		touchpad.setBounds(15, 15, 180, 180);
		
		addActor(touchpad);
		
		Division division = new Division();
		
		//技能条
		divisions = new ArrayList<Division>();
		// Slots 0 and 1 are created, but only slot 0 goes into the bottom-right table beside the
		// attack button; slot 1 stays in divisions only.
		for (int i = 0; i < 2; i++) {
			
			Division div = new Division(PubAssets.grid);
			
			if(i == 0)
				division.add(div).pad(10);
			
			divisions.add(div);
		}
		
		ImageButton attack = new ImageButton(new TextureRegionDrawable(LoadFightingAssets.attack[0]),new TextureRegionDrawable(LoadFightingAssets.attack[1]));
		attack.setName("9");
		attack.addListener(functionKey);	
		division.add(attack).pad(20);
		division.pack();
		division.setPosition(getWidth() - division.getWidth()-10, 10);
		
		Division divisionjineng = new Division();
		// Slots 2 to 4 form a column at y 200, so divisions holds five entries that match the
		// indices of names.
		for (int i = 2; i < 5; i++) {
			Division div = new Division(PubAssets.grid);
			
			divisions.add(div);
			
			divisionjineng.add(div).padTop(10).row();
		}

		divisionjineng.pack();
		divisionjineng.setPosition(getWidth() - divisionjineng.getWidth(), 200);
		
		addActor(division);
		addActor(divisionjineng);
		
		// Starting with isCycle set makes the first act() send attack(false).
		isCycle = true;
		
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		Hero hero = Singleton.getIntance().getHero();
		
		// Index i matches divisions index i: 0 medical, 1 hurl, 2 grenades, 3 mines, 4 timing.
		names = new Equipment[5];
		
		names[0]= hero.getMedical();
		names[1]= hero.getHurl();
		names[2]= hero.getGrenades();
		names[3]= hero.getMines();
		names[4]= hero.getTiming();
		
		
		// clocks[i-2] belongs to slot i; for example, mines in slot 3 use clocks[1], as case 3
		// expects.
		clocks = new Clock[3];
		
		int heroXueCount = hero.getMedicalCount();
		int heroleiCount = hero.getHurlCount();
		// count has only two entries; it is read only for i == 0, where the label is made.
		count = new int[]{heroXueCount,heroleiCount};
		xueMax = heroXueCount;
		leiMax = heroleiCount;
		for (int i = 0; i < divisions.size(); i++) {
			Division div = divisions.get(i);
			// A slot with null equipment gets no image, so it can't be clicked and its clock stays
			// null.
			if(names[i]!=null){
				Image image = new Image(PubAssets.atlas_public.findRegion(names[i].getImage()));
				// This name is the slot index that functionKey parses.
				image.setName(String.valueOf(i));
				image.addListener(functionKey);
				div.add(image);
				if(names[i] instanceof Hurl){
					System.out.println("names"+names[i].getCode());
					leiList.add(image);
				}
				
				if(i==0){
					Label label = new Label(""+count[i], Assets.skin);
					label.setAlignment(Align.right);
					label.setPosition(div.getWidth()-label.getWidth()-2, 0);
					div.addActor(label);
					list.add(label);
				}
				if(i>1){
					clocks[i-2] = new Clock();
					clocks[i-2].setPosition(4, 4);
					clocks[i-2].setVisible(false);
					div.addActor(clocks[i-2]);
				}
			}
		}
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// While locked, the first Hurl slot loses functionKey, and movement and attack are not
		// forwarded; isCycle stays set, so the pending attack state is sent after unlocking.
		if(lock){
			if(leiList.size()>0){
				leiList.get(0).removeListener(functionKey);
			}
		}else{
			if(leiList.size()>0){
				leiList.get(0).addListener(functionKey);
			}
			if(isClick){
				if(theKeysListener!=null)
				theKeysListener.keyboardMove(vector2);
			}
			if(isCycle){
				if(theKeysListener!=null)
				theKeysListener.attack(isAttack);
				isCycle = false;
			}
		}
	}
	
	public boolean isLock() {
		return lock;
	}
	
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	
	private void adjust(){
		// Knob percentages run from -1 to 1 on each axis and are 0 at the centre.
		vector2.x = touchpad.getKnobPercentX();
		vector2.y = touchpad.getKnobPercentY();
	}
	
	
	
	
	
	
	public void setTheKeysListener(TheKeysListener theKeysListener) {
		this.theKeysListener = theKeysListener;
	}
	
	/**
	 * 获取血瓶最大个数
	 * @return
	 */
	public int getXueMax() {
		return xueMax;
	}



	/**
	 * 设置血瓶个数
	 * @param xueMax
	 */
	public void setXueMax(int xueMax) {
		this.xueMax = xueMax;
	}

	/**
	 * 获取雷最大个数
	 * @return
	 */
	public int getLeiMax() {
		return leiMax;
	}
	
	/**
	 * 设置雷个数
	 * @param leiMax
	 */
	public void setLeiMax(int leiMax) {
		this.leiMax = leiMax;
	}



	public ClickListener getFunctionKey() {
		return functionKey;
	}



	public void setFunctionKey(ClickListener functionKey) {
		this.functionKey = functionKey;
	}



	public interface TheKeysListener{
		void keyboardMove(Vector2 vector);
		
		void keyboardStop();

		void attack(boolean attack);

		void treat();

		void hurl();
		
		void grenades();
		
		void mines();
		
		void timing();
		
	}	

}
