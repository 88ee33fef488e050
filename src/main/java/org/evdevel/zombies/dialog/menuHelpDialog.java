/*
 * Shows a help dialog with six category buttons on the left and a vertically scrolling text area
 * on the right. Clicking a button puts the message at the same position into the text area.
 * build() creates the 960 by 540 layout table, fills it and then gives it a nine-patch background.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.base.BaseDialog;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.TextButton;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadMenuAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class menuHelpDialog extends BaseDialog {
	/**
	 * Button i is named i and shows msg[i], so the two arrays must keep the same length and order,
	 * and every new title needs a message at the same index.
	 */
	private static String[] titleStrings = { "基本信息", "建筑功能", "战斗方式", "药品种类",
			"武器种类", "技能种类" };
	private static String[] msg = {
			"1.攻击力:攻击力越高,攻击时对怪物造成的伤害就越高.\n"
					+ "2.生命值:战斗中,玩家的生命值减少到0时会死亡.\n"
					+ "3.末世币:游戏中的货币,用于购买装备.\n"
					+ "4.H币:游戏中的货币,用于购买强力的装备.\n" + "5.能源:每次战斗会消耗一个.\n"
					+ "6.背包:能查看您当前拥有的物品和更换装备.\n" + "7.任务:显示您完成和正在进行的任务.\n"
					+ "8.商城:可以购买到强力的武器和装备.",
					
			"1.战斗:玩家跟僵尸战斗的地方.\n" + "2.武器店:购买装备和武器的场所.\n"
					+ "3.医疗站:购买药品的场所.",
					
					"1.点击战斗进入城市地图,先选择区域,再选择关卡.\n"
							+ "2.使用界面左下角的移动键进行移动,点击界面右下角的攻击键进行攻击.\n"
							+ "3.攻击键周围的按键用于切换当前使用的武器.\n"
							+ "4.玩家控制角色向右行走,行走过程中会出现僵尸对玩家发动攻击.\n"
							+ "5.消灭关卡内所有的怪物就能通过关卡.",
							
					"1.补血剂:战斗中恢复玩家的生命值.\n" + "2.强化基因:增加玩家的攻击力和攻击力.",
					
					"1.手枪:弹药数量多,攻击速度快,但攻击力较弱.\n" + "2.散弹枪:每次攻击有多发子弹向各个方向射出.\n"
							+ "3.步枪:射程最远的枪类武器.\n" + "4.机枪:攻击带有贯穿效果.",
							
					"1.手雷:攻击力最强的技能武器.\n" + "2.地雷:敌人踩在上面后爆炸.\n" + "3.定时炸弹:放置后倒计时结束时发生爆炸.",
					
					"1.“切磋”是玩家之间进行PK的场所.可以跟《末世枪魂》的所有的玩家进行PK切磋,并且获得能源点.", };

	private Division layout;
	private LabelDiv context;

	@Override
	public void build() {
		super.build();
		layout = new Division(960, 540);
		this.add(layout).size(960,540);
		layout();
		getLeftContent();
		getRightContent();
		// The 10-pixel borders on each side keep the corners unscaled while the middle stretches
		// to 960 by 540.
		NinePatch ninePatch = new NinePatch(
				LoadMenuAssets.menuBackground2, 10, 10, 10, 10);
		layout.setBackground(new NinePatchDrawable(ninePatch));
	}

	private void getLeftContent() {
		Image image = new Image(LoadMenuAssets.menu_atlas.findRegion("24"));
		image.setScale(1.3f);
		// The title image sits in a table cell, while the back button, the button column and the
		// text area are placed at absolute positions with addActor.
		layout.add(image).top().padTop(-240);
		TextButton backButton = TextButton.make("返回",PubAssets.click_button);
		backButton.setPosition(800, backButton.getY() + 20);
		layout.addActor(backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				hide();
			}
		});
		Division div = new Division();
		for (int i = 0; i < titleStrings.length; i++) {
			TextButton category = TextButton.make(titleStrings[i],LoadMenuAssets.musicBackground,Assets.font);
			category.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(Actor actor) {
					// The name set on the button below is its position in titleStrings, read back
					// here as the msg index.
					int index = Integer.valueOf(actor.getName());
					context.setLabel(msg[index]);
				}
			});
			category.setName(i + "");
			div.add(category).padTop(20).padLeft(-100).row();
		}
		div.setPosition(250, 300);
		layout.addActor(div);
	}

	private void getRightContent() {
		Division division = new Division();
		division.setSize(500, 420);
		
		// 显示内容
		context = new LabelDiv();	
		// The label area is 500 wide and 420 minus 60, so 360, tall.
		context.setSize(division.getWidth(), division.getHeight()-60);
		context.top().left();
		// Opens on the first category's text.
		context.setLabel(msg[0],true);
		
		ScrollPane scrollPane = new ScrollPane(context);
		scrollPane.setFadeScrollBars(false);
		// Horizontal scrolling is off and vertical scrolling is on, so long messages scroll down.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setWidth(context.getWidth());
		scrollPane.setHeight(context.getHeight());
		division.add(scrollPane).height(scrollPane.getHeight()).padTop(20);
		division.setPosition(400, 70);
		layout.addActor(division);
	}
}
