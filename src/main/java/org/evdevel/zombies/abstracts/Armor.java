/*
 * Armor equipment that adds hp, attack speed and repel values to the shared Equipment fields; make
 * picks the concrete armor class from the equipment type, and use reports the stored base value.
 */
package org.evdevel.zombies.abstracts;

import java.math.BigDecimal;

import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.vo.Clothes;
import org.evdevel.zombies.vo.Hat;
import org.evdevel.zombies.vo.Pants;

/**
 * 防具
 * 
 */
public class Armor extends Equipment {
	public int hp;// 加强生命值
	public BigDecimal attack_speed;// 攻击速度
	public int repel;// 被攻击击退值

	@Override
	public int use(RoleStated roleStated) {
		// Ignores roleStated and returns baseIndex unchanged.
		return this.baseIndex;
	}

	public static Armor make(EquipType equipType, int index, String params) {
		Armor armor = null;
		// MZ, YF and PX each map to one armor class; any other type leaves armor null, and that
		// null is returned to the caller.
		switch (equipType) {
		case MZ:
			armor = Hat.make(index, params);
			break;
		case YF:
			armor = Clothes.make(index, params);
			break;
		case PX:
			armor = Pants.make(index, params);
			break;
		}
		return armor;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public BigDecimal getAttack_speed() {
		return attack_speed;
	}

	public void setAttack_speed(BigDecimal attack_speed) {
		this.attack_speed = attack_speed;
	}

	public int getRepel() {
		return repel;
	}

	public void setRepel(int repel) {
		this.repel = repel;
	}
}
