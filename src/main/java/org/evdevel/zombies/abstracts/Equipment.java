/*
 * Shared base for every equipment kind, holding prices, upgrade costs, level, sale price and a
 * base value, plus the factory that turns an equipment name into an object. make reads the first
 * two characters as the type code and the third as the index, then hands type, index and the full
 * name to the Weapon, Hurl, Medical or Armor factory. Subclasses implement use to turn a role
 * state into an int.
 */
package org.evdevel.zombies.abstracts;

import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.enums.EquipPosition;
import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.enums.RoleStated;

/**
 * 装备基类
 * 
 */
public abstract class Equipment {
	public String name;
	public String code;
	public String desc; // 描述或说明
	public int buy_mcoin;// M币购买价格
	public int buy_hcoin;// H币购买价格
	public int level_up_mcoin; // 升级所需m币
	public int level_up_hcoin;// 升级所需h币
	public int level; // 装备的等级
	public int sell; // 装备的出售价格
	public int baseIndex; // 默认数值
	public String equipName;// 装备名称
	public String image;
	public int id;

	public abstract int use(RoleStated roleStated);
	public EquipPosition position;
	public static Equipment make(String equipName) {
		Equipment equipment = null;
		// Upper-casing lets lower-case names resolve; valueOf throws IllegalArgumentException when
		// the two letters match no EquipType constant, and a name shorter than three characters
		// throws StringIndexOutOfBoundsException.
		EquipType equipType = EquipType.valueOf(equipName.substring(0, 2)
				.toUpperCase());
		// Only one character is parsed, so the index is 0 to 9 and a non-digit throws
		// NumberFormatException; for example "mz2x" gives type MZ and index 2, and the whole
		// "mz2x" is still passed on.
		int index = Integer.parseInt(equipName.substring(2, 3));
		switch (equipType) {
		case BQ:
		case BS:
		case GB:
		case JQ:
		case SD:
		case SQ:
			equipment = Weapon.make(equipType, index, equipName);
			break;
		case DL:
		case SL:
		case DS:
			equipment = Hurl.makeHurl(equipType, index, equipName);
			break;
		case JX:
		case JY:
		case LB:
		case HC:
			equipment = Medical.make(equipType, index, equipName);
			break;
		case MZ:
		case YF:
		case PX:
			equipment = Armor.make(equipType, index, equipName);
			break;

		}
		// Types not listed in the switch reach here with equipment still null.
		return equipment;
	}

	public int getBaseIndex() {
		return baseIndex;
	}

	public int getBuy_mcoin() {
		return buy_mcoin;
	}

	public int getBuy_hcoin() {
		return buy_hcoin;
	}

	public int getSell() {
		return sell;
	}

	public int getLevel_up_mcoin() {
		return level_up_mcoin;
	}

	public int getLevel_up_hcoin() {
		return level_up_hcoin;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		// Returns an empty string in place of a null description.
		return desc == null ? "" : desc;
	}

	public void setBuy_mcoin(int buy_mcoin) {
		this.buy_mcoin = buy_mcoin;
	}

	public void setBuy_hcoin(int buy_hcoin) {
		this.buy_hcoin = buy_hcoin;
	}

	public void setSell(int sell) {
		this.sell = sell;
	}

	public void setLevel_up_mcoin(int level_up_mcoin) {
		this.level_up_mcoin = level_up_mcoin;
	}

	public void setLevel_up_hcoin(int level_up_hcoin) {
		this.level_up_hcoin = level_up_hcoin;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setBaseIndex(int baseIndex) {
		this.baseIndex = baseIndex;
	}

	/**
	 * 查询方法
	 */
	public void getEquipment(String key, String type) {
		// Passes this equipment, the key and the type to the listener held by the GameManager
		// instance; nothing is returned, so any outcome reaches callers only through that
		// listener.
		GameManager.getIntance().getListener().getObject(this, key, type);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
