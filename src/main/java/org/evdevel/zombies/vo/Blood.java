/*
 * Builds a medical item from a code and an equipment name: the private constructor fills inherited
 * fields, picks name and description by code 1 to 3, then hands off to getEquipment with category
 * "medical".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.utils.Tools;

public class Blood extends Medical {

	private Blood(int code, String equipmentName) {
		baseIndex = 21;
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		
		switch (code) {
		case 1:
			name ="小号补血剂";
			desc ="恢复HP20%.";
			break;
		case 2:
			name ="中号补血剂";
			desc ="恢复HP40%.";
			break;
		case 3:
			name ="大号补血剂";
			desc ="恢复HP60%.";
			break;

		// Any other code leaves name and desc at whatever the superclass set.
		default:
			break;
		}
		// The image key is the first three characters of the name in lower case, so "ABCdef" gives
		// "abc". A name shorter than three characters makes substring throw.
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "medical");
	}
	
	public static Blood make(int code, String equipmentName){
		return new Blood(code, equipmentName);
	}

}
