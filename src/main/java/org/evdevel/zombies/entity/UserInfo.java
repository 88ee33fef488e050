/*
 * Holds a player's account record: energy, win and loss counts, task limit and progress, two coin
 * balances, the teaching flag, level and experience. Each value is a public field with a matching
 * getter and setter that reads or writes it directly, with no checks or derived values.
 */
package org.evdevel.zombies.entity;

public class UserInfo {
	//	{"user_energy":10,"user_id":23,"user_loginname":null,"user_nickname":"...","user_win":0,"user_lose":0,"user_max_task":10,"user_progress":0,"user_mcoin":400,"user_hcoin":3,"user_isteach":0}
	public int user_energy;
	public int user_id;
	public String user_loginname;
	public String user_nickname;
	public int user_win;
	public int user_lose;
	public int user_max_task;
	public int user_progress;
	public int user_mcoin;
	public int user_hcoin;
	public int user_isteach;
	/**
	 * These two fields do not appear in the sample record above; until assigned, like every int
	 * field here, they hold 0.
	 */
	public int user_level;
	public int user_exp;
	/**
	 * isMall has no getter or setter and is read and written only as a public field; it starts
	 * false.
	 */
	public boolean isMall;		//是否游戏中购买
	
	
	/**
	 * Each accessor passes the field straight through; setters accept any value, including
	 * negative energy or coin counts.
	 */
	public int getUser_energy() {
		return user_energy;
	}
	public void setUser_energy(int user_energy) {
		this.user_energy = user_energy;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_loginname() {
		return user_loginname;
	}
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_win() {
		return user_win;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	public int getUser_max_task() {
		return user_max_task;
	}
	public void setUser_max_task(int user_max_task) {
		this.user_max_task = user_max_task;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public int getUser_mcoin() {
		return user_mcoin;
	}
	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}
	public int getUser_hcoin() {
		return user_hcoin;
	}
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}
	public int getUser_isteach() {
		return user_isteach;
	}
	public void setUser_isteach(int user_isteach) {
		this.user_isteach = user_isteach;
	}
	public int getUser_level() {
		return user_level;
	}
	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
	public int getUser_exp() {
		return user_exp;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	
	
}
