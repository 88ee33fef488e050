/*
 * Task screen. A list of six tasks sits on the left; the right side has description, target and
 * reward sections. getTaskLeft builds six TaskInfo objects from ids "1" to "6" and marks each row
 * done or not by comparing its position with the user's task count. It keeps the TaskInfo list in
 * the same order as the adapter rows. Clicking row index fills the three right-side labels from
 * tasks.get(index) and taskRewards[index]. content() builds the left list before the right labels,
 * but the labels are only touched from the click callback, after both exist.
 */
package org.evdevel.zombies.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.adapter.TaskAdapter;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.ListView;
import org.evdevel.zombies.abstracts.TaskInfo;
import org.evdevel.zombies.actor.LabelDiv;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.entity.Task;
import org.evdevel.zombies.utils.Singleton;

/**
 * 任务
 */
public class TaskUIDialog extends BaseUIDialog {

	private Division reward;
	private Division desc;
	private LabelDiv rewardLabel;
	private Division target;
	private LabelDiv targetLabel;
	private LabelDiv descLabel;
	/**
	 * One reward text per task in list order, so entry i belongs to row i; six entries match the
	 * six rows.
	 */
	private String taskRewards[] = {
			"500末世币\n大号补血剂X3",
			"1000末世币\n大号补血剂X3\n枪手基因X1",
			"2000末世币\n大号补血剂X3\n暴力基因X1",
			"4000末世币\n大号补血剂X3\n陆战兵基因X1",
			"5000末世币\n大号补血剂X4\n坦克基因X1",
			"6000末世币\n大号补血剂X4\n格斗基因X1",
	};
	private List<TaskInfo> tasks;
	private TaskAdapter adapter;
	@Override
	public void content() {
		setDrawFrame(true);
		setTitle(LoadHomeAssets.taskFont);
		getTaskLeft();
		getTaskRight();

	}

	/** 任务word */
	public void getTaskRight() {
		Division taskDescBackGround = new Division(
				LoadHomeAssets.task_background);
		// The description box is 152 pixels tall; the target and reward boxes below are 78 each,
		// all as wide as the background.
		desc = new Division(taskDescBackGround.getWidth(), 152);// 描述
		Division task_target = new Division(
				LoadHomeAssets.task_title_backgroud);
		target = new Division(taskDescBackGround.getWidth(), 78);// 目标
		Division task_reward = new Division(
				LoadHomeAssets.task_title_backgroud);
		reward = new Division(taskDescBackGround.getWidth(), 78);// 奖励

		Image descImage = new Image(LoadHomeAssets.taskDescFont);
		// The title image is placed at a fixed y of 135 inside the 152-high box, near its top,
		// while the label below is laid out by the table.
		descImage.setPosition(20, 135);
		Image targetImage = new Image(LoadHomeAssets.taskTargetFont);
		Image rewardImage = new Image(LoadHomeAssets.taskRewardFont);
		desc.addActor(descImage);
		descLabel = new LabelDiv();
		descLabel.setSize(taskDescBackGround.getWidth() - 10, 78);
		// These three texts show until a row is clicked; then updateTaskInfo replaces them.
		descLabel.setLabel("杰克瑞说在中心街区看到了生还者,好像是个女人,看来只能去一探究竟.",true);
		desc.add(descLabel).top().left();

		targetLabel = new LabelDiv();
		targetLabel.setSize(taskDescBackGround.getWidth() - 10, 78);
		targetLabel.setLabel("通过中心街区第8关", true);
		target.add(targetLabel).top().left();

		rewardLabel = new LabelDiv();
		rewardLabel.setSize(taskDescBackGround.getWidth() - 10, 152);
		rewardLabel.setLabel("500末世币\n大号补血剂X3", true);
		reward.add(rewardLabel).top().left().padLeft(10);
		// The right pad of 250 keeps the title image against the left side of its bar.
		task_target.add(targetImage).left().padRight(250);
		task_reward.add(rewardImage).left().padRight(250);

		taskDescBackGround.add(desc, true).padRight(30).row();
		taskDescBackGround.add(task_target).padRight(30).row();
		taskDescBackGround.add(target, true).padRight(30).row();
		taskDescBackGround.add(task_reward).padRight(30).row();
		taskDescBackGround.add(reward, true).padRight(30);
		// A negative left pad shifts the whole section 80 pixels left.
		backgroud.getRightpanel().add(taskDescBackGround).left().padLeft(-80);
	}

	/** 任务列表 */
	public void getTaskLeft() {
		tasks = new ArrayList<TaskInfo>();
		// The list is as wide as the left panel and 100 pixels shorter.
		ListView listView = new ListView(backgroud.getLeftpanel().getWidth(),
				backgroud.getLeftpanel().getHeight() - 100, 4);
		adapter = new TaskAdapter();
		int user_max_task = Singleton.getIntance().getUserInfo().getUser_max_task();
		for (int i = 0; i < 6; i++) {
			//建一个假的任务
			Task task = new Task();
			// Ids run from "1" to "6", one above the loop index.
			TaskInfo  taskInfo = new TaskInfo(""+(i+1));
			task.setContent(taskInfo.getTaskname());
			// Rows before the user's task count are marked completed; for example, with a count of
			// 3, rows 0–2 are completed and rows 3–5 are not.
			if(i < user_max_task){
				task.setStated("已完成");
			}else{
				task.setStated("未完成");
			}
			
			adapter.addItem(task);
			
			// tasks and the adapter are filled in the same order, so a list row's index is also
			// its index in tasks.
			tasks.add(taskInfo);
		}
		listView.setAdapter(adapter);
		backgroud.getLeftpanel().add(listView).padLeft(75);
		listView.setSelectModel(true);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			
			@Override
			public void click(int index) {
				System.out.println(index);
				// The row index is used directly as the index into tasks and taskRewards.
				updateTaskInfo(index);
			}
		});
		
	}
	
	/**
	 * Expects an index from 0 to 5 and rewrites all three right-side labels from it.
	 */
	private void updateTaskInfo(int index){
		descLabel.setLabel(tasks.get(index).getTaskdesc(), true);
		targetLabel.setLabel(tasks.get(index).getTasktarget(), true);
		rewardLabel.setLabel(taskRewards[index], true);
	}
	

}
