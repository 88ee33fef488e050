/*
 * Builds a thrown weapon with a name picked by a code from 1 to 5. It turns into a drawable
 * explosive through cast.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.drawable.ThrowMines;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.utils.Tools;

public class Mines extends Hurl {

	private Mines(int code, String equipmentName) {
		// No baseIndex is set here, unlike Grenades, which uses 18.
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		desc = "范围技能,踩上爆炸";
		switch (code) {
		case 1:
			name = "土雷管";
			break;
		case 2:
			name = "步兵地雷";
			break;
		case 3:
			name = "红外线地雷";
			break;
		case 4:
			name = "防坦克地雷";
			break;
		case 5:
			name = "沼气炸弹";
			break;

		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}

	public static Mines make(int code, String equipmentName) {
		return new Mines(code, equipmentName);
	}

	/**
	 * Each call builds a new ThrowMines from attack and the int value of scope. Calling it with a
	 * null scope throws.
	 */
	@Override
	public ThrowsExplosives cast() {
		return new ThrowMines(attack, scope.intValue());
	}
}
