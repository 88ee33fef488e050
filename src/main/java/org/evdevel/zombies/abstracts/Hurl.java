package org.evdevel.zombies.abstracts;

import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.vo.Grenades;
import org.evdevel.zombies.vo.Mines;
import org.evdevel.zombies.vo.Timing;

/**
 * 投掷物
 * 
 */
public abstract class Hurl extends Weapon {

	public static Weapon make(EquipType equipType, int index, String params) {
		return make_2(equipType, index, params);
	};

	public abstract ThrowsExplosives cast();
	
	public static Hurl make_2(EquipType equipmentName, int index, String params) {
		Hurl entity = null;
		switch (equipmentName) {
		case SL:
			entity = Grenades.make(index, params);
			break;
		case DL:
			entity = Mines.make(index, params);
			break;
		case DS:
			entity = Timing.make(index, params);
			break;
		}
		return entity;
	}

	@Override
	public int use(RoleStated roleStated) {
		return baseIndex;
	}
}
