/*
 * Holds another player's profile and turns it into combat stats. The caller fills the fields,
 * including user_level and the data list of equipment names, then calls init. init makes each name
 * into equipment through Equipment.make and adds its bonuses to hp, attack and the weapon and
 * armor level sums. Armor level is kept as a sum and is only divided when it is read through
 * getArmorLevel.
 */
package org.evdevel.zombies.entity;

import java.util.List;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.Weapon;

public class FriendInfo {
	public int user_lose;
	public int user_level;
	private Weapon weapon;
	public int user_win;
	public int winning;
	public String user_nickname;
	public String user_id;
	public int isFriend;
	public List<String> data;
	public int hero;
	public int hp;
	public int attack;
	public int armorLevel;
	public int weaponLevel;
	public int getUser_level() {
		return user_level;
	}
	
	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
	
	public int getUser_lose() {
		return user_lose;
	}
	
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	
	public Equipment getWeapon() {
		return weapon;
	}
	
	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
	}
	
	public int getUser_win() {
		return user_win;
	}
	
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	
	public int getWinning() {
		return winning;
	}
	
	public void setWinning(int winning) {
		this.winning = winning;
	}
	
	public String getUser_nickname() {
		return user_nickname;
	}
	
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public int getIsFriend() {
		return isFriend;
	}
	
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public List<String> getData() {
		return data;
	}
	public void setData(List<String> data) {
		this.data = data;
	}
	
	public int getHero() {
		return hero;
	}
	
	public void setHero(int hero) {
		this.hero = hero;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}
	public int getArmorLevel() {
		// Integer division of the summed armor levels: pieces of level 2, 3 and 5 sum to 10 and
		// read as 3. setArmorLevel stores the raw value, so setting 9 then reading gives 3.
		return armorLevel/3;
	}
	public void setArmorLevel(int armorLevel) {
		this.armorLevel = armorLevel;
	}
	public int getWeaponLevel() {
		return weaponLevel;
	}
	public void setWeaponLevel(int weaponLevel) {
		this.weaponLevel = weaponLevel;
	}
	
	/**
	 * data must be non-null and user_level set before this call. hp and attack restart from their
	 * base, but weaponLevel and armorLevel keep their current values and only grow, so a second
	 * call adds the same levels again. Level 5 with no items gives hp 64 and attack 6.
	 */
	public void init(){
		hp=60;
		attack=1;
		hp+=getUser_level()-1;
		attack+=getUser_level();
		for (int i = 0; i < data.size(); i++) {
			Equipment equip = Equipment.make(data.get(i));
			switch (equip.position) {
			case WEAPON:
				// Every weapon in the list adds its attack and level, but this field keeps only
				// the last one.
				weapon=(Weapon) equip;
				attack+= weapon.getAttack();
				weaponLevel += weapon.getLevel();
				break;
			case BLOOD:
				Medical md=(Medical)equip;
				break;
			case HAT:
			case CLOTHES:
			case SHOE:
				Armor armor=(Armor)equip;
				hp += armor.getHp();
				armorLevel +=armor.getLevel();
				break;
			
			default:
				break;
			}
			
		}
		
	}
}
