/*
 * End-of-battle result dialog. The constructor credits reMcoin to the stored user's mcoin, then
 * lays out a win or lose image, a body chosen by model (1: task, level, experience and coins; 2:
 * energy reward; 3: kill count, time and coins), and, when rewards is not empty, a row of icons
 * with counts for jx101, jx201 and jx301. show() plays a win or lose sound; hide() starts a
 * progress indicator with 500L and then sends message 112.
 */
package org.evdevel.zombies.dialog;

import atg.taglib.json.util.JSONException;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.List;

import org.evdevel.zombies.Division;
import org.evdevel.zombies.abstracts.TaskInfo;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;

public class FightResult extends BaseDialog {
	boolean result;
	private List<String> rewardGoods;
	public FightResult(boolean result,int reMcoin,String rewards,int model,int killCount,long time,int taskIndex ,int exp, int level) {
		//记录战场实际获得的末世币
		Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()+reMcoin);
		this.result = result;
		Division division = new Division(700f, 400f);
		if (result) {
			division.add(new Image(LoadFightingAssets.success));
		}else {
			division.add(new Image(LoadFightingAssets.fail));
		}
		add(division).colspan(6);
		row().padTop(30);
		Division div = new Division();
	
		switch (model) {
		case 1:
			// A taskIndex of 0 means no task was finished; otherwise the task is looked up by the
			// index as a string, e.g. 3 becomes "3".
			if (taskIndex!=0) {
				TaskInfo info= new TaskInfo(taskIndex+"");
				Label taskLabel = new Label("任务  "+info.getTaskname()+" 已完成",Assets.skin);
				div.add(taskLabel,true).colspan(6).row();
				taskLabel=new Label("奖励已发送至背包",Assets.skin);
				div.add(taskLabel,true).colspan(6).row().padTop(20);
			}
			Label currentLevel = new Label("当前等级:"+level,Assets.skin);
			Label huodeexp = new Label("获得经验:"+exp,Assets.skin);
			Label label = new Label("获得末世币: "+reMcoin,Assets.skin);
			div.add(currentLevel,true).row().colspan(6);
			div.add(huodeexp,true).row().colspan(6);
			div.add(label,true).colspan(6);
			break;
		case 2:
			Label energyLabel;
			// Only a win sends message 128 with user_energy set to 1; a loss shows X0 and sends
			// nothing.
			if (result) {
				energyLabel = new Label("能源X1",Assets.skin);
				try {
					BaseGame.getIntance().send(128, new String[]{"user_energy"}, new Object[]{1});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				energyLabel = new Label("能源X0",Assets.skin);
			}
			div.add(energyLabel,true).colspan(6);
			break;
		case 3:
			Label killLabel = new Label("杀戮丧尸: "+killCount,Assets.skin);
			div.add(killLabel,true).expand().colspan(6).row();
			Label timeLabel = new Label("累计时间: "+time+"秒",Assets.skin);
			div.add(timeLabel,true).expand().colspan(6).row();
			Label jiangli = new Label("获得末世币: "+reMcoin,Assets.skin);
			div.add(jiangli,true).expand().colspan(6);
			break;

		default:
			break;
		}
		add(div).colspan(6);
		row().padTop(30);
		// A null or empty rewards string skips the reward row.
		if (rewards!=null&&!"".equals(rewards)) {
			int jx101Size = 0;
			int jx201Size = 0;
			int jx301Size = 0;
			// Tools.getjiangli turns the string into item codes, which are then counted; e.g.
			// [jx101, jx101, jx301] gives 2, 0, 1 and shows jx1 X2 and jx3 X1. Codes other than
			// these three are not shown.
			rewardGoods = Tools.getjiangli(rewards);
			for (String equipName : rewardGoods) {
				System.out.println("equipName"+equipName);
				if (equipName=="jx101"||equipName.equals("jx101")) {
					jx101Size++;
				}
				if (equipName=="jx201"||equipName.equals("jx201")) {
					jx201Size++;
				}
				if (equipName=="jx301"||equipName.equals("jx301")) {
					jx301Size++;
				}
			}
			System.out.println("jx101Size:"+jx101Size+",jx101Size:"+jx201Size+",jx101Size"+jx301Size);
			Division goodsDiv = new Division();
			if (jx101Size>0) {
				goodsDiv.add(new Image(PubAssets.atlas_public.findRegion("jx1")),true);
				Label jx101label = new Label("X"+jx101Size,Assets.skin);
				goodsDiv.add(jx101label,true).padRight(10);
			}
			if (jx201Size>0) {
				goodsDiv.add(new Image(PubAssets.atlas_public.findRegion("jx2")),true);
				Label jx201label = new Label("X"+jx201Size,Assets.skin);
				goodsDiv.add(jx201label,true).padRight(10);
			}
			if (jx301Size>0) {
				goodsDiv.add(new Image(PubAssets.atlas_public.findRegion("jx3")),true);
				Label jx301label = new Label("X"+jx301Size,Assets.skin);
				goodsDiv.add(jx301label,true);
			}
			add(goodsDiv).colspan(6);
		}
	}
	@Override
	public void build() {
		super.build();
		
	}
	@Override
	public Dialog show(Stage stage) {
		// The sound follows the result passed to the constructor.
		if (result) {
			PubAssets.soundPool.play(PubAssets.sound_shengli);
		}else {
			PubAssets.soundPool.play(PubAssets.sound_shibai);
		}
		return super.show(stage);
	}
	@Override
	public void hide() {
		// The dialog hides first; both progress callbacks only remove the indicator, and message
		// 112 is sent right after the indicator starts.
		super.hide();
		try {
			BaseGame.getIntance().showProgress(500L , new TimerInterface() {
				@Override
				public void onTimerout() {
					BaseGame.getIntance().hiddenProgress();
				}
				@Override
				public void onCancel() {
					BaseGame.getIntance().hiddenProgress();
				}
			});
			BaseGame.getIntance().send(112);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
