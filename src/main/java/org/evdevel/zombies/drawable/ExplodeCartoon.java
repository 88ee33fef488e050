/*
 * Explosion effect: a one-shot Cartoon of eight atlas frames at 0.1 s each, sized 216 by 240. Its
 * start also plays the explosion sound from the shared sound pool.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;

/**
 * 爆炸特效
 */
public class ExplodeCartoon extends Cartoon {

	public ExplodeCartoon() {
		super(0.1f, new TextureAtlas.AtlasRegion[] { LoadFightingAssets.core_atlas.findRegion("14"),
				LoadFightingAssets.core_atlas.findRegion("15"), LoadFightingAssets.core_atlas.findRegion("16"), LoadFightingAssets.core_atlas.findRegion("17"),
				LoadFightingAssets.core_atlas.findRegion("18"), LoadFightingAssets.core_atlas.findRegion("19"), LoadFightingAssets.core_atlas.findRegion("20"),
				LoadFightingAssets.core_atlas.findRegion("21") }, false);

		this.setSize(216, 240);
	}

	@Override
	public void start() {
		super.start();
		PubAssets.soundPool.play(PubAssets.sound_baozha);
	}
}
