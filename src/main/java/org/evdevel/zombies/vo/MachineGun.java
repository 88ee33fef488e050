/*
 * Builds a ranged weapon with baseIndex 3 and a name picked by a code from 1 to 5. It is
 * registered with getEquipment as a "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.utils.Tools;

public class MachineGun extends Remote {

	private MachineGun(int code, String equipmentName) {
		// Other ranged weapons use baseIndex 0, 1 and 2, and melee weapons use 4 and 5.
		baseIndex = 3;
		position = Tools.getEquipPosition(equipmentName);
		desc ="远程武器，有贯穿效果";
		equipName = equipmentName;

		switch (code) {
		case 1:
			name ="M4A1";
			break;
		case 2:
			name = "AK47";
			break;
		case 3:
			name ="AUG";
			break;
		case 4:
			name ="M249重机枪";
			break;
		case 5:
			name ="转轮重机枪";
			break;
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static MachineGun make(int code, String equipmentName){
		return new MachineGun(code, equipmentName);
	}
}
