/*
 * Abstract base for close-range weapons whose factory maps BS to Dagger and GB to Stick, passing
 * the index and key through.
 */
package org.evdevel.zombies.abstracts;

import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.vo.Dagger;
import org.evdevel.zombies.vo.Stick;

/**
 * 近身武器
 * 
 */
public abstract class Melee extends Weapon {
	public static Weapon make(EquipType equipType, int index, String params) {
		return makeMelee(equipType, index, params);
	};

	public static Melee makeMelee(EquipType equipType, int index, String key) {
		Melee melee = null;
		switch (equipType) {
		case BS:
			melee = Dagger.make(index, key);
			break;
		case GB:
			melee = Stick.make(index, key);
			break;
		}
		// Any other equipment type yields null.
		return melee;
	}

}
