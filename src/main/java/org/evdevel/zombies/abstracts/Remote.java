/*
 * Abstract base for ranged weapons: makeRemote maps SQ, SD, BQ and JQ to Pistol, Shotguns, Rifle
 * and MachineGun, and make only forwards to it with the result typed as Weapon.
 */
package org.evdevel.zombies.abstracts;

import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.vo.MachineGun;
import org.evdevel.zombies.vo.Pistol;
import org.evdevel.zombies.vo.Rifle;
import org.evdevel.zombies.vo.Shotguns;

/**
 * 远程武器
 * 
 * 
 */
public abstract class Remote extends Weapon {

	public static Weapon make(EquipType equipType, int index, String params) {
		return makeRemote(equipType, index, params);
	};

	public static Remote makeRemote(EquipType equipType, int index, String key) {
		Remote remote = null;
		switch (equipType) {
		case SQ:
			remote = Pistol.make(index, key);
			break;
		case SD:
			remote = Shotguns.make(index, key);
			break;
		case BQ:
			remote = Rifle.make(index, key);
			break;
		case JQ:
			remote = MachineGun.make(index, key);
			break;
		}
		// Types outside these four give null.
		return remote;
	}
}
