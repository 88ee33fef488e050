/*
 * Builds a thrown weapon with baseIndex 18 and a name picked by a code from 1 to 5. It is
 * registered as a "weapon", and it turns into a drawable explosive through cast.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.drawable.ThrowGrenades;
import org.evdevel.zombies.drawable.ThrowsExplosives;
import org.evdevel.zombies.utils.Tools;

public class Grenades extends Hurl{

	private Grenades(int code, String equipmentName) {
		baseIndex = 18;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		desc = "范围技能,扔出后爆炸";
		switch (code) {
		case 1:
			name ="手雷";
			break;
		case 2:
			name = "燃烧瓶";
			break;
		case 3:
			name ="汽油弹";
			break;
		case 4:
			name = "黑炸弹";
			break;
		case 5:
			name = "可乐瓶";
			break;

		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static Grenades make(int code, String equipmentName){
		return new Grenades(code, equipmentName);
	}

	/**
	 * Each call creates a new ThrowGrenades from the current attack and from scope converted by
	 * intValue(). A null scope makes the call throw NullPointerException.
	 */
	@Override
	public ThrowsExplosives cast() {
		return new ThrowGrenades(attack, scope.intValue());
	}
}
