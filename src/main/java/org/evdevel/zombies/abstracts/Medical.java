/*
 * Medical equipment adding a restore time, hp boost and attack interval change to the shared
 * fields; make maps JX, JY, LB and HC to Blood, Gene, Gift and HCoinGift, each built from the
 * index and full equipment name.
 */
package org.evdevel.zombies.abstracts;

import java.math.BigDecimal;

import org.evdevel.zombies.enums.EquipType;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.vo.Blood;
import org.evdevel.zombies.vo.Gene;
import org.evdevel.zombies.vo.Gift;
import org.evdevel.zombies.vo.HCoinGift;

/**
 * 医疗物
 * 
 * 
 */
public class Medical extends Equipment {
	public BigDecimal restore;// 恢复生命时间
	public int uphp;// 加强生命值
	public int upattack;// 攻击间隔变化值

	public BigDecimal getRestore() {
		return restore;
	}

	public void setRestore(BigDecimal restore) {
		this.restore = restore;
	}

	public int getUphp() {
		return uphp;
	}

	public void setUphp(int uphp) {
		this.uphp = uphp;
	}

	public int getUpattack() {
		return upattack;
	}

	public void setUpattack(int upattack) {
		this.upattack = upattack;
	}

	@Override
	public int use(RoleStated roleStated) {
		// The role state is ignored; the result is the base value set on this item.
		return baseIndex;
	}
	/**
	 * 构造方法
	 */
	public static Medical make(EquipType equipType, int index, String equipmentName) {
		Medical medical = null;
		switch (equipType) {
		
		case JX:medical=Blood.make(index, equipmentName);
			break;
		case JY:medical=Gene.make(index, equipmentName);
			break;
		case LB:medical=Gift.make(index, equipmentName);
			break;
		case HC:medical=HCoinGift.make(index, equipmentName);
			break;
		}
		// A type outside the four cases returns null.
		return medical;
	}
}
