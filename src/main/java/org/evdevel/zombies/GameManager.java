/*
 * The game's main class: it starts on the menu screen and, on each screen change, stops the
 * playing track and picks music by screen type, and for the core game screen by the current map
 * index.
 */
package org.evdevel.zombies;

import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;

import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.screen.GameCoreScreen;
import org.evdevel.zombies.screen.HomeScreen;
import org.evdevel.zombies.screen.MenuScreen;
import org.evdevel.zombies.utils.Singleton;

public class GameManager extends BaseGame {
	
	@Override
	public void initFirstScreen() {
		setScreen(new MenuScreen(), LoadType.NODISS_LOAD,Assets.STATED_MENU);
	}
	
	@Override
	public void setMusic(BaseScreen screen) {
		// The null check covers the first call, before any track has been chosen.
		if(curMusic!=null)
		if (curMusic.isPlaying())
			curMusic.stop();
		if (screen instanceof MenuScreen) {
			curMusic = PubAssets.music_login;
		} else if (screen instanceof HomeScreen) {
			curMusic = PubAssets.music_home;

		} else if (screen instanceof GameCoreScreen) {
			// Map indices 0 to 5 pick f1 to f6; for any other index, or a screen of another type,
			// curMusic keeps its old track, which was just stopped and is played again.
			switch (Singleton.getIntance().getCurMapIndex()) {
			case 0:
				curMusic = PubAssets.f1;
				break;
			case 1:
				curMusic = PubAssets.f2;
				break;
			case 2:
				curMusic = PubAssets.f3;
				break;
			case 3:
				curMusic = PubAssets.f4;
				break;
			
			case 4:
				curMusic = PubAssets.f5;
				break;
			case 5:
				curMusic = PubAssets.f6;
				break;
			default:
				break;
			}
		}
		if (curMusic != null) {
			// The volume is applied on every switch so the chosen track follows the game's current
			// volume.
			curMusic.setVolume(this.getVolume());
			curMusic.play();
		}
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
		
	}
}
