package org.evdevel.zombies.role;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.editor.ArcticAction;

/**
 * Regular zombie; code chooses one of six head images and any other value leaves it null.
 */
public class Monster extends Zombies{

	protected Monster(String zombiesName, ArcticAction.Anim[] anim, TextureRegion... textures) {
		super(anim, textures);
		super.getZombies(zombiesName, "zombies");
		
	}

	public static Monster make(String type, int code,String zombiesName) {
		TextureRegion headRegion = null;
		
		switch (code) {
		case 1:
			headRegion = LoadFightingAssets.core_atlas.findRegion("lvpijiangshi");
			break;
		case 2:
			headRegion = LoadFightingAssets.core_atlas.findRegion("baoshi");
			break;
		case 3:
			headRegion = LoadFightingAssets.core_atlas.findRegion("changzhi");
			break;
		case 4:
			headRegion = LoadFightingAssets.core_atlas.findRegion("canshi");
			break;
		case 5:
			headRegion = LoadFightingAssets.core_atlas.findRegion("jiangshiquan");
			break;
		case 6:
			headRegion = LoadFightingAssets.core_atlas.findRegion("duoluoxingcunzhe");
			break;
		default:
			break;
		}
		// The animation key is type+code in lower case; pathMap returns null for an unknown key.
		return new Monster(zombiesName,PubAssets.pathMap.get((type+code).toLowerCase()), headRegion);
	}

}
