/*
 * Builds a melee weapon with a fixed baseIndex of 4 and a name picked by a code from 1 to 5. It is
 * then passed to getEquipment under category "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Melee;
import org.evdevel.zombies.utils.Tools;

public class Dagger extends Melee {

	private Dagger(int code, String equipmentName) {
		baseIndex = 4;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;

		switch (code) {
		case 1:
			name = "军用匕首";
			break;
		case 2:
			name = "日本刀";
			break;
		case 3:
			name = "电锯";
			break;
		case 4:
			name = "英雄剑";
			break;
		case 5:
			name = "创世神剑";
			break;
		default:
			break;
		}

		image = equipmentName.substring(0, 3).toLowerCase();
		// This runs last, after every inherited field is assigned, so getEquipment sees the final
		// name, position and image.
		super.getEquipment(equipmentName, "weapon");
	}

	public static Dagger make(int code, String equipmentName) {
		return new Dagger(code, equipmentName);
	}
}
