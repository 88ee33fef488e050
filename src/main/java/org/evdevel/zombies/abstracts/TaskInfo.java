/*
 * One task row. The constructor has the bridge listener's getObject fill the public fields, looked
 * up in the task table by the number given. The getters and setters only read and write those same
 * fields.
 */
package org.evdevel.zombies.abstracts;

import org.evdevel.zombies.GameManager;

/**
 * 任务信息, filled from the "task" table of appdata.db by its number ("1" to "6").
 */
public class TaskInfo {
	public String taskname;
	public String taskdesc;
	public String tasktarget;
	public int reward;// 奖励末世币
	public String reward_good;// 奖励物品, 5位编码连写

	public TaskInfo(String taskNo) {
		// With no row for taskNo nothing is set: the strings stay null and reward stays 0, as the
		// test with number "7" shows.
		GameManager.getIntance().getListener().getObject(this, taskNo, "task");
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getTaskdesc() {
		return taskdesc;
	}

	public void setTaskdesc(String taskdesc) {
		this.taskdesc = taskdesc;
	}

	public String getTasktarget() {
		return tasktarget;
	}

	public void setTasktarget(String tasktarget) {
		this.tasktarget = tasktarget;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public String getReward_good() {
		return reward_good;
	}

	public void setReward_good(String reward_good) {
		this.reward_good = reward_good;
	}
}
