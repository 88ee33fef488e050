/*
 * Builds a medical item for the bundles picked by a code from 1 to 4. Each bundle gets a fixed
 * name and description, and the item goes through the same getEquipment step as Blood.
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.utils.Tools;

public class Gift extends Medical {

	private Gift(int code, String equipmentName) {
		// The same baseIndex of 21 is set in Blood and HCoinGift.
		baseIndex = 21;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		
		switch (code) {
		case 1:
			name ="金钱礼包";
			desc ="获得31000枚末世币，用于购买游戏内普通装备和道具";
			break;
		case 2:
			name ="能源礼包";
			desc ="获得500个游戏能源，用于增加战斗时间";
			break;
		case 3:
			name ="药水礼包";
			desc ="获得90个大号补血剂，用于战斗恢复生命";
			break;
		case 4:
			name ="强化礼包";
			desc ="获得3个格斗基因，增加角色实力";
			break;

		// Codes outside 1 to 4 leave name and desc unchanged.
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "medical");
	}
	
	public static Gift make(int code, String equipmentName){
		return new Gift(code, equipmentName);
	}
}
