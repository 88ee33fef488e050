/*
 * Shows the help screen, with topic buttons on the left and a scrollable text area on the right.
 * titleStrings and msg are parallel arrays. Each button's name holds its index, so a click loads
 * msg at that index into the shared LabelDiv, which starts on the first topic. When the dialog was
 * created with isHaveTalk set, hiding it also adds a TalkPanel to the stage that speaks the first
 * talk line after a one-second delay.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.drawable.TalkPanel;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.utils.Tools;

/**
 * 帮助界面
 * 
 *
 */
public class HelpUIDialog extends BaseUIDialog{
	private static String[] titleStrings = {"基本信息","建筑功能","战斗方式","药品种类","武器种类","技能种类","玩家PK"};
	private static String[] msg = {"1.攻击力:攻击力越高,攻击时对怪物造成的伤害就越高.\n" + 
			"2.生命值:战斗中,玩家的生命值减少到0时会死亡.\n" + 
			"3.末世币:游戏中的货币,用于购买装备.\n" + 
			"4.H币:游戏中的货币,用于购买强力的装备.\n" + 
			"5.能源:每次战斗会消耗一个.\n" + 
			"6.背包:能查看您当前拥有的物品和更换装备.\n" + 
			"7.任务:显示您完成和正在进行的任务.\n" + 
			"8.商城:可以购买到强力的武器和装备.","1.战斗:玩家跟僵尸战斗的地方.\n" + 
			"2.武器店:购买装备和武器的场所.\n" + 
			"3.医疗站:购买药品的场所.","1.点击战斗进入城市地图,先选择区域,再选择关卡.\n" + 
			"2.使用界面左下角的移动键进行移动,点击界面右下角的攻击键进行攻击.\n" + 
			"3.攻击键周围的按键用于切换当前使用的武器.\n" + 
			"4.玩家控制角色向右行走,行走过程中会出现僵尸对玩家发动攻击.\n" + 
			"5.消灭关卡内所有的怪物就能通过关卡.","1.补血剂:战斗中恢复玩家的生命值.\n" + 
			"2.强化基因:增加玩家的攻击力和攻击力.","1.手枪:弹药数量多,攻击速度快,但攻击力较弱.\n" + 
			"2.散弹枪:每次攻击有多发子弹向各个方向射出.\n" + 
			"3.步枪:射程最远的枪类武器.\n" + 
			"4.机枪:攻击带有贯穿效果.","1.手雷:攻击力最强的技能武器.\n" + 
			"2.地雷:敌人踩在上面后爆炸.\n" + 
			"3.定时炸弹:放置后倒计时结束时发生爆炸.","1.“切磋”是玩家之间进行PK的场所.可以跟《末世枪魂》的所有的玩家进行PK切磋,并且获得能源点."};

	private LabelDiv context;
	private boolean isHaveTalk;

	@Override
	public void content() {
		setDrawFrame(false);
		setTitle(LoadHomeAssets.helpFont);
		
		getLeftContent();
		getRightContent();
	}
	
	private void getLeftContent(){
		// The bound stops one short of the array length, so six buttons are made for indices 0 to
		// 5; the last title and its message get no button.
		for (int i = 0; i < titleStrings.length-1; i++) {
			TextButton button = TextButton.make(titleStrings[i], LoadHomeAssets.rowBackgroud, Assets.font);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(Actor actor) {
					// The name is assigned just below, before any click can happen, so parsing it
					// yields this button's index.
					int index = Integer.valueOf(actor.getName());
					context.setLabel(msg[index]);
				}
			});
			button.setName(i+"");
			// Cell.row returns the defaults for the next row, so this top and left padding applies
			// to later rows but not to the first one.
			backgroud.getLeftpanel().add(button).row().padTop(20).padLeft(-100);
		}
		// Gives the first button the same left offset that the row defaults give the rest.
		backgroud.getLeftpanel().getCells().get(0).padLeft(-100);
	}
	
	private void getRightContent(){
		//内容
		Division division = new Division(new NinePatch(LoadHomeAssets.noticeRightBackgroud,10, 10, 10, 10));
		division.setSize(500, 480);
		context = new LabelDiv();
		// The text area is 500 by 420, which is 60 shorter than its 480 frame.
		context.setSize(division.getWidth(),division.getHeight()-60);
		context.top().left();
		context.setLabel(msg[0],true);
		ScrollPane scrollPane = new ScrollPane(context);
		scrollPane.setFadeScrollBars(false);
		// Horizontal scrolling is off and vertical scrolling is on, so long text scrolls only up
		// and down. The bar stays visible because fading is off.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setWidth(context.getWidth());
		scrollPane.setHeight(context.getHeight());
		division.add(scrollPane).height(scrollPane.getHeight()).padTop(20);
		
		backgroud.getRightpanel().add(division).padLeft(-200);
	}
	
	public HelpUIDialog(boolean isHaveTalk) {
		this.isHaveTalk=isHaveTalk;
	}
	
	@Override
	public void hide() {
		if(isHaveTalk){
        	// The stage is read and the panel added to it before super.hide runs. The panel
        	// belongs to the stage itself, not to this dialog.
        	final TalkPanel talkPanel = new TalkPanel();
    		talkPanel.setVisible(false);
    		talkPanel.setTalkCallbackListener(new TalkPanel.TalkCallbackListener() {
    			@Override
    			public void talkFinish() {
    				talkPanel.setVisible(false);
    			}
    		});
    		getStage().addActor(talkPanel);
    		talkPanel.addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
    			
    			@Override
    			public void run() {
    				// Runs one second after the panel is added. The panel starts hidden, and
    				// talkFinish hides it again.
    				talkPanel.say(1, 1, new String[]{Tools.talkContent[0]});
    			}
    		})));
    	}
		super.hide();
	}
}
