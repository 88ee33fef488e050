/*
 * Grenade effect: a one-shot Cartoon of three atlas frames, named "24", "23", "22", at 0.1 s each,
 * sized 225 by 120. The throw sound starts together with the animation.
 */
package org.evdevel.zombies.drawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.evdevel.zombies.assets.LoadFightingAssets;
import org.evdevel.zombies.assets.PubAssets;

/**
 * 手雷特效
 */
public class GrenadesCartoon extends Cartoon {

	public GrenadesCartoon() {
		super(0.1f, new TextureAtlas.AtlasRegion[] {
				LoadFightingAssets.core_atlas.findRegion("24"), LoadFightingAssets.core_atlas.findRegion("23"),
				LoadFightingAssets.core_atlas.findRegion("22") },
				false);// 仅显示一次
		this.setSize(225, 120);
	}
	
	@Override
	public void start() {
		super.start();
		PubAssets.soundPool.play(PubAssets.sound_rengshoulei);
	}
}
