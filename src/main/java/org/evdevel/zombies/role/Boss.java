/*
 * A boss zombie, built by make from a head image chosen by code and an animation looked up by a
 * key made from type and code. The name goes to getZombies when the boss is built. It also carries
 * drop data for the fight: a chance, a count and the dropped goods, each a public field that also
 * has a getter and a setter.
 */
package org.evdevel.zombies.role;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.math.BigDecimal;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.editor.ArcticAction;

public class Boss extends Zombies{

	public BigDecimal chance;
	public int count;
	public String obtain_goods;  //掉落物
	
	/**
	 * The parent constructor gets the animation and textures first; after that the name and
	 * "zombies" go to getZombies.
	 */
	protected Boss(String zombiesName, ArcticAction.Anim[] anim, TextureRegion... textures) {
		super(anim, textures);
		super.getZombies(zombiesName, "zombies");
	}

	/**
	 * code chooses the head image from 1 to 3; any other value leaves it null. The animation key is
	 * type+code in lower case, for example "BOSS"+2 gives "boss2".
	 */
	public static Boss make(String type ,int code,String zombiesName) {
		TextureRegion headRegion = null;
		
		switch (code) {
		case 1:
			headRegion = LoadFightingAssets.core_atlas.findRegion("bossjiaoshi");
			break;
		case 2:
			headRegion = LoadFightingAssets.core_atlas.findRegion("bossxingxing");
			break;
		case 3:
			headRegion = LoadFightingAssets.core_atlas.findRegion("bosstufu");
			break;
		default:
			break;
		}
		return new Boss(zombiesName,PubAssets.pathMap.get((type+code).toLowerCase()), headRegion);
	}

	public String getObtain_goods() {
		return obtain_goods;
	}

	public void setObtain_goods(String obtain_goods) {
		this.obtain_goods = obtain_goods;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public BigDecimal getChance() {
		return chance;
	}

	public void setChance(BigDecimal chance) {
		this.chance = chance;
	}

}
