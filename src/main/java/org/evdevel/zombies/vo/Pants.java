/*
 * Builds an armor item whose name is picked by a code from 1 to 5. It gets the shared armor
 * description and the "armor" category.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.utils.Tools;

public class Pants extends Armor {

	private Pants(int code, String equipmentName) {
		position = Tools.getEquipPosition(equipmentName);
		desc = "防御类道具，增加角色HP";
		equipName = equipmentName;
		switch (code) {
		case 1:
			name = "滑板鞋";
			break;
		case 2:
			name = "军靴";
			break;
		case 3:
			name = "生化靴";
			break;
		case 4:
			name = "老兵军靴";
			break;
		case 5:
			name = "超人红鞋";
			break;
		default:
			break;
		}

		// The first three characters, lowercased, become the image key. A name shorter than three
		// characters throws here.
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "armor");
	}

	public static Pants make(int code, String equipmentName) {
		return new Pants(code, equipmentName);
	}
}
