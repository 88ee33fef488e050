/*
 * Abstract base for thrown weapons: makeHurl picks the grenade, mine or timing class for SL, DL or
 * DS, make forwards to it typed as Weapon, and subclasses implement cast to produce a
 * ThrowsExplosives.
 */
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
		return makeHurl(equipType, index, params);
	};

	public abstract ThrowsExplosives cast();
	
	public static Hurl makeHurl(EquipType equipType, int index, String params) {
		Hurl entity = null;
		switch (equipType) {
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
		// roleStated is not read; the base value is returned as is.
		return baseIndex;
	}
}
