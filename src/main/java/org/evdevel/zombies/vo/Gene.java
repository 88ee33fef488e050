/*
 * Builds a medical item whose name and two-line description are picked by a code from 1 to 5. It
 * is then passed to getEquipment under "medical".
 */
package org.evdevel.zombies.vo;

import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.utils.Tools;

public class Gene extends Medical {

	private Gene(int code, String equipmentName) {
		// Unlike Blood, Gift and HCoinGift, this class never assigns baseIndex. It keeps the
		// superclass value.
		position = Tools.getEquipPosition(equipmentName);
		equipName = equipmentName;
		
		switch (code) {
		case 1:
			name ="枪手基因";
			// The "\n" splits the text into an HP line and an attack line. Both numbers rise by a
			// fixed step per code: 15, 25, 35 and so on.
			desc ="增加HP上限:15\n增加攻击力上限:10";
			break;
		case 2:
			name ="暴力基因";
			desc ="增加HP上限:25\n增加攻击力上限:15";
			break;
		case 3:
			name ="陆战兵基因";
			desc ="增加HP上限:35\n增加攻击力上限:20";
			break;
		case 4:
			name ="坦克基因";
			desc ="增加HP上限:45\n增加攻击力上限:25";
			break;
		case 5:
			name ="格斗基因";
			desc ="增加HP上限:55\n增加攻击力上限:30";
			break;
		default:
			break;
		}
		image = equipmentName.substring(0, 3).toLowerCase();
		super.getEquipment(equipmentName, "medical");
	}
	
	public static Gene make(int code, String equipmentName){
		return new Gene(code, equipmentName);
	}

}
