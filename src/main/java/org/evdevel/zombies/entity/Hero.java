/*
 * Builds a player's combat character from a JSON loadout. Base hp and attack come from the user
 * level read through Singleton.getIntance().getUserInfo(). Each name in the "data" array is
 * classified by Tools.getEquipPosition and created by Equipment.make. It is then folded into hp,
 * attack, attack speed, weapon level and defense level, or kept as a consumable. After
 * construction the values are plain state that callers read and overwrite through the accessors.
 */
package org.evdevel.zombies.entity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.math.BigDecimal;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.enums.EquipPosition;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.utils.Tools;
import org.evdevel.zombies.vo.Grenades;
import org.evdevel.zombies.vo.Mines;
import org.evdevel.zombies.vo.Timing;

public class Hero {
	private int hp;
	private BigDecimal attack_speed;
	private int attack;
	private String nickName;
	private int hero;
	private int hurlCount;
	private int medicalCount;
	private int defLevel;
	private Remote remote;
	private Medical medical;
	private Hurl hurl;
	private Grenades grenades;
	private Mines mines;
	private int weaponLevel;
	private Timing timing;
	public void setMedicalCount(int medicalCount) {
		this.medicalCount = medicalCount;
	}
	public void setHurlCount(int hurlCount) {
		this.hurlCount = hurlCount;
	}
	public Hurl getHurl() {
		return hurl;
	}
	public void setHurl(Hurl hurl) {
		this.hurl = hurl;
	}
	/**
	 * 根据人物信息进行初始化
	 */
	public Hero(JSONObject data){
//		{"data":["PZ1","JT1"],"hero":1,"hurlCount":3,"medicalCount":3}
		System.out.println(data.toString());
		// Base stats before any items: level 5 gives hp 64, attack 6 and attack speed 1.
		hp = 60;
		hp+=Singleton.getIntance().getUserInfo().getUser_level() - 1;
		attack_speed = BigDecimal.valueOf(1);
		attack = 1;
		attack+=Singleton.getIntance().getUserInfo().getUser_level();
		// On a JSONException the stack trace is printed and the object keeps whatever was set so
		// far. A missing "hurlCount", for example, leaves medicalCount at 0, applies no items and
		// skips the division of defLevel.
		try {
			nickName = Singleton.getIntance().getUserInfo().getUser_nickname();
			hero = data.getInt("hero");
			hurlCount = data.getInt("hurlCount");
			medicalCount = data.getInt("medicalCount");
			JSONArray items  = data.getJSONArray("data");
			for (int i = 0; i < items.length(); i++) {
				String name = (String) items.get(i);
				EquipPosition ep = Tools.getEquipPosition(name);
				switch (ep) {
				case WEAPON:
					// Weapon level is replaced rather than summed, so with two weapons the last
					// one in the array sets it, while attack and speed take both.
					remote =(Remote) Equipment.make(name);
					attack += remote.getAttack();
					// Speed factors multiply, so a weapon speed of 1.2 and one armor piece with
					// 0.1 give 1 × 1.2 × 1.1 = 1.32, whatever the item order.
					attack_speed = remote.getAttack_speed().multiply(attack_speed);
					weaponLevel = remote.getLevel();
					break;
				case GENE:
					// A GENE item is created twice, once for each bonus it adds.
					attack += ((Medical)Equipment.make(name)).getUpattack();
					hp +=((Medical)Equipment.make(name)).getUphp();
					break;
				case BLOOD:
					medical = (Medical) Equipment.make(name);
					break;
				case HAT:
				case CLOTHES:
				case SHOE:
				{
					Armor armor=(Armor) Equipment.make(name);
					hp +=armor.getHp();
					// Armor speed is a bonus fraction that is added to 1 before multiplying,
					// whereas the weapon's speed is used as the factor itself.
					attack_speed = attack_speed.multiply(armor.getAttack_speed().add(BigDecimal.valueOf(1)));
					defLevel += armor.getLevel();
				}
					break;
				case SL:
					grenades = (Grenades) Equipment.make(name);
					break;
				case DL:
					mines = (Mines) Equipment.make(name);
					break;
				case DS:
					timing = (Timing) Equipment.make(name);
					break;
				default:
					break;
				}
			}
			// average over the three armor pieces
			defLevel /= 3;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Remote getRemote() {
		return remote;
	}
	public BigDecimal getAttack_speed() {
		return attack_speed;
	}
	public void setAttack_speed(BigDecimal attack_speed) {
		this.attack_speed = attack_speed;
	}
	public void setRemote(Remote remote) {
		this.remote = remote;
	}
	public void setMedical(Medical medical) {
		this.medical = medical;
	}

	public void setHero(int hero) {
		this.hero = hero;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setWeaponLevel(int weaponLevel) {
		this.weaponLevel = weaponLevel;
	}
	public void setDefLevel(int defLevel) {
		this.defLevel = defLevel;
	}
	
	public Medical getMedical() {
		return medical;
	}
	public int getHero() {
		return hero;
	}
	public String getNickName() {
		return nickName;
	}
	public int getAttack() {
		return attack;
	}
	public int getMedicalCount() {
		return medicalCount;
	}
	public int getHurlCount() {
		return hurlCount;
	}
	public int getHp() {
		return hp;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getWeaponLevel() {
		return weaponLevel;
	}

	public int getDefLevel() {
		return defLevel;
	}
	public Grenades getGrenades() {
		return grenades;
	}
	public void setGrenades(Grenades grenades) {
		this.grenades = grenades;
	}
	public Mines getMines() {
		return mines;
	}
	public void setMines(Mines mines) {
		this.mines = mines;
	}
	public Timing getTiming() {
		return timing;
	}
	public void setTiming(Timing timing) {
		this.timing = timing;
	}

	
	
}
