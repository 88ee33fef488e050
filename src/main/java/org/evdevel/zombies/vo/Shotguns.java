/*
 * Builds a ranged weapon with baseIndex 1 and a name picked by a code from 1 to 5. It is passed to
 * getEquipment as a "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.utils.Tools;

public class Shotguns extends Remote {

	private Shotguns(int code, String equipmentName) {
		baseIndex = 1;
		desc ="每次攻击有多发子弹";
		equipName = equipmentName;
		// The order among these assignments does not matter. Only getEquipment must stay last,
		// after all fields are set.
		position = Tools.getEquipPosition(equipmentName);
		switch (code) {
		case 1:
			name ="霰弹枪";
			break;
		case 2:
			name = "M3";
			break;
		case 3:
			name ="双管猎枪";
			break;
		case 4:
			name = "XM1014霰弹枪";
			break;
		case 5:
			name ="镶银老枪";
			break;

		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static Shotguns make(int code, String equipmentName){
		return new Shotguns(code, equipmentName);
	}
}
