/*
 * Builds a melee weapon with baseIndex 5 and a name picked by a code from 1 to 5. It is passed to
 * getEquipment as a "weapon".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Melee;
import org.evdevel.zombies.utils.Tools;

public class Stick extends Melee{

	private Stick(int code, String equipmentName) {
		baseIndex = 5;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		
		switch (code) {
		case 1:
			name ="棒球棒";
			break;
		case 2:
			name = "高尔夫球9号杆";
			break;
		case 3:
			name = "伐木斧";
			break;
		case 4:
			name = "定海神针";
			break;
		case 5:
			name = "收割者";
			break;
		// Codes other than 1 to 5 leave name as the superclass set it.
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "weapon");
	}
	
	public static Stick make(int code, String equipmentName){
		return new Stick(code, equipmentName);
	}

}
