/*
 * Builds a thrown weapon with a name picked by a code from 1 to 5. It becomes a drawable explosive
 * through cast.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.drawable.ThrowTiming;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.utils.Tools;

public class Timing extends Hurl {

	private Timing(int code, String equipmentName) {
		// No baseIndex is assigned here, so it keeps the superclass value.
		position = Tools.getEquipPosition(equipmentName);
		desc = "范围技能,倒计时结束爆炸";
		equipName = equipmentName;
		switch (code) {
		case 1:
			name = "简易时钟炸弹";
			break;
		case 2:
			name = "定时炸弹";
			break;
		case 3:
			name = "改良型定时炸弹";
			break;
		case 4:
			name = "C4炸弹";
			break;
		case 5:
			name = "上课铃";
			break;

		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}

	public static Timing make(int code, String equipmentName) {
		return new Timing(code, equipmentName);
	}

	/**
	 * Every call returns a new ThrowTiming built from attack and scope.intValue(). A null scope
	 * throws NullPointerException.
	 */
	@Override
	public ThrowsExplosives cast() {
		return new ThrowTiming(attack, scope.intValue());
	}
}
