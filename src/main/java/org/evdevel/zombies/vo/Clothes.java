/*
 * Builds an armor item whose name is picked by a code from 1 to 5. All codes share one
 * description, and the item is registered with getEquipment under "armor".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.utils.Tools;

public class Clothes extends Armor{
	private Clothes(int code, String equipmentName) {
		position = Tools.getEquipPosition(equipmentName);
		desc ="防御类道具，增加角色HP";
		equipName = equipmentName;
		switch (code) {
		case 1:
			name ="T恤";
			break;
		case 2:
			name ="迷彩服";
			break;
		case 3:
			name = "生化服";
			break;
		case 4:
			name = "破烂迷彩服";
			break;
		case 5:
			name = "超人裤衩";
			break;
		default:
			break;
		}
		// The image key is the first three characters of the name, lowercased. Every instance must
		// therefore have a name at least three characters long.
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "armor");
	}
	
	public static Clothes make(int code, String equipmentName){
		return new Clothes(code, equipmentName);
	}
}
