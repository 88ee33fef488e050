/*
 * Builds a medical item for coin bundles picked by a code from 1 to 6. Each bundle has a fixed
 * name and description naming its amount: 1, 15, 60, 150, 220 or 500.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.utils.Tools;

public class HCoinGift extends Medical {

	private HCoinGift(int code, String equipmentName) {
		baseIndex = 21;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;

		switch (code) {
		case 1:
			name = "1枚H币";
			desc = "获得1枚可以购买游戏中特殊道具、特殊装备的H币";
			break;
		case 2:
			name = "15枚H币";
			desc = "获得15枚可以购买游戏中特殊道具、特殊装备的H币";
			break;
		case 3:
			name = "60枚H币";
			desc = "获得60枚可以购买游戏中特殊道具、特殊装备的H币";
			break;
		case 4:
			name = "150枚H币";
			desc = "获得150枚可以购买游戏中特殊道具、特殊装备的H币";
			break;
		case 5:
			name = "220枚H币";
			desc = "获得220枚可以购买游戏中特殊道具、特殊装备的H币";
			break;
		case 6:
			name = "500枚H币";
			desc = "获得500枚可以购买游戏中特殊道具、特殊装备的H币";
			break;

		// Codes other than 1 to 6 leave name and desc as the superclass set them.
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "medical");
	}

	/**
	 * The constructor is private, so this is the only way to get an instance. Each call returns a
	 * new object.
	 */
	public static HCoinGift make(int code, String equipmentName) {
		return new HCoinGift(code, equipmentName);
	}
}
