/*
 * Builds an armor item whose name is picked by a code from 1 to 5. It uses a shared description
 * and the "armor" category for getEquipment.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.utils.Tools;

public class Hat extends Armor{

	private Hat(int code, String equipmentName) {
		// No baseIndex is assigned here, unlike the weapon classes.
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		desc ="防御类道具，增加角色HP";
		switch (code) {
		case 1:
			name ="鸭舌帽";
			break;
		case 2:
			name = "老式头盔";
			break;
		case 3:
			name ="防毒面具";
			break;
		case 4:
			name = "嗜血头带";
			break;
		case 5:
			name = "超人面具";
			break;

		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "armor");
	}
	
	public static Hat make(int code, String equipmentName){
		return new Hat(code, equipmentName);
	}
}
