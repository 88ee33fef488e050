/*
 * Keeps one shared store of game session state: the user, the selected hero, the current map and
 * section, the remaining challenge count, audio levels, several flags and the current stage's
 * zombie data keyed by string. Callers reach it through getIntance and use plain accessors; of
 * these, only setEnd is synchronized. getCurrentGuanqia joins the map index and section id as
 * text. getCurHeroIndex derives its value from the hero rather than from the stored field.
 */
package org.evdevel.zombies.utils;

import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.entity.UserInfo;

/**
 * 储存用户，当前关卡信息
 * 
 */
public class Singleton {
    private final static Singleton singleton = new Singleton();
    private int curMapIndex;
    /**当前关卡ID**/
    private int cursectionId;
    /**剩余副本挑战次数**/
    private int remain_times;
    private int curHeroIndex;
    
    /**
     * Starts at -1 rather than 0.
     */
    private int curEnemyIndex = -1;
    private float lastMusic;
    private float lastSound;
    private boolean isEnd;
    private boolean pause;
    private boolean isYidong;
    private boolean menuToShop;
    /**储存当前关卡的僵尸信息**/
    private Map<String, JSONObject> zombiesInfo;
    private UserInfo userInfo;
    private Hero hero;
    /**储存礼包里的装备**/
    private Equipment libaoEquipment;
    
    private Singleton() {
    	// The map is created only here, and getZombiesInfo returns this same instance, so callers
    	// fill and clear it in place.
    	zombiesInfo = new HashMap<String, JSONObject>();
    }
    
    public int getRemain_times() {
		return remain_times;
	}

	public void setRemain_times(int remain_times) {
		this.remain_times = remain_times;
	}

	/**
	 * The field is final and initialized at class load, so this always returns that one instance.
	 */
	public static Singleton getIntance() {
        return singleton == null ? new Singleton() : singleton;
    }
    
    public boolean isEnd() {
		return isEnd;
	}
	
	public synchronized void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}
    public void setHero(Hero hero) {
		this.hero = hero;
	}
    public Hero getHero() {
		return hero;
	}
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    
	public int getCurMapIndex() {
		return curMapIndex;
	}
	
	public void setCurMapIndex(int curMapIndex) {
		this.curMapIndex = curMapIndex;
	}
	
	public int getCurHeroIndex() {
		// Returns the hero's value plus one, for example 2 when getHero() returns 1. It throws
		// NullPointerException if no hero has been set, and the value passed to setCurHeroIndex
		// does not affect it.
		return hero.getHero()+1;
	}
	
	public void setCurHeroIndex(int curHeroIndex) {
		this.curHeroIndex = curHeroIndex;
	}
	
	public int getCursectionId() {
		return cursectionId;
	}
	
	public void setCursectionId(int cursectionId) {
		this.cursectionId = cursectionId;
	}
	
	public Map<String, JSONObject> getZombiesInfo() {
		return zombiesInfo;
	}
	public String getCurrentGuanqia() {
		// Joins the two numbers as text without a separator: map 2 with section 5 gives "25".
		return curMapIndex+""+cursectionId;
	}

	public int getCurEnemyIndex() {
		return curEnemyIndex;
	}

	public void setCurEnemyIndex(int curEnemyIndex) {
		this.curEnemyIndex = curEnemyIndex;
	}

	public float getLastMusic() {
		return lastMusic;
	}

	public void setLastMusic(float lastMusic) {
		this.lastMusic = lastMusic;
	}

	public float getLastSound() {
		return lastSound;
	}

	public void setLastSound(float lastSound) {
		this.lastSound = lastSound;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}
	public boolean isPause() {
		return pause;
	}

	public Equipment getLibaoEquipment() {
		return libaoEquipment;
	}

	public void setLibaoEquipment(Equipment libaoEquipment) {
		this.libaoEquipment = libaoEquipment;
	}

	public boolean isYidong() {
		return isYidong;
	}

	public void setYidong(boolean isYidong) {
		this.isYidong = isYidong;
	}

	public boolean isMenuToShop() {
		return menuToShop;
	}

	public void setMenuToShop(boolean menuToShop) {
		this.menuToShop = menuToShop;
	}
	
}
