/*
 * Builds a ranged weapon with baseIndex 2 and a name picked by a code from 1 to 5. It is passed to
 * getEquipment as a "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.utils.Tools;

public class Rifle extends Remote {

	private Rifle(int code, String equipmentName) {
		baseIndex = 2;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		desc ="射程远是此类武器的特点";
		switch (code) {
		case 1:
			name ="MP5";
			break;
		case 2:
			name = "P90";
			break;
		case 3:
			name = "UMP45";
			break;
		case 4:
			name = "PP-2000";
			break;
		case 5:
			name = "95式冲锋枪";
			break;

		default:
			break;
		}
		// The image key is the name's first three characters, lowercased, so "ABCx" gives "abc".
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static Rifle make(int code, String equipmentName){
		return new Rifle(code, equipmentName);
	}
}
