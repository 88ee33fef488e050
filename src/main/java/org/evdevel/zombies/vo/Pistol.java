/*
 * Builds a ranged weapon with baseIndex 0 and a name picked by a code from 1 to 5. It is then
 * passed to getEquipment under "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.utils.Tools;

public class Pistol extends Remote {

	private Pistol(int code, String equipmentName) {
		baseIndex = 0;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		desc ="远程武器,对丧尸的伤害一般";
		
		switch (code) {
		case 1:
			name ="民用手枪";
			break;
		case 2:
			name = "柯尔特左轮";
			break;
		case 3:
			name ="GLOCK 17";
			break;
		case 4:
			name ="沙漠之鹰";
			break;
		case 5:
			name ="M500掌上大炮";
			break;
		// Unmatched codes leave name unset by this class. desc and the other fields are still
		// assigned.
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static Pistol make(int code, String equipmentName){
		return new Pistol(code, equipmentName);
	}
}
