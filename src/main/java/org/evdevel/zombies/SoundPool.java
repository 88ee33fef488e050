/*
 * Registers sound files with an AssetManager and keeps the loaded ones by name, for playback at a
 * shared volume. load only queues names with the manager. build must run after the manager has
 * finished loading; it copies the loaded Sound objects into a map. playEx plays from that map,
 * while play hands the name to the game's platform listener and uses neither the map nor the
 * volume.
 */
package org.evdevel.zombies;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SoundPool - 声音管理器
 */
public class SoundPool {
	private AssetManager assetManager;
	private float volume = 1;
	
	
	private Map<String, Sound> soundMap = new HashMap<String, Sound>();
	private List<String> sounds = new ArrayList<String>();
	
	public SoundPool(AssetManager assetManager) {
		this.assetManager = assetManager;
	}
	
	public void load(String...soundArray) {
		int len = soundArray.length;
		for (int i = 0; i < len; i++) {
			try {
				// Each name is queued at most once; repeats are skipped.
				if( ! sounds.contains(soundArray[i])) {
					assetManager.load(soundArray[i], Sound.class);
					sounds.add(soundArray[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void build() {
		for (int i = 0; i < sounds.size(); i++) {
			try {
				// A name the manager has not loaded throws here; the error is printed and that
				// name stays out of the map.
				soundMap.put(sounds.get(i), assetManager.get(sounds.get(i), Sound.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void play(String name) {
		BaseGame.getIntance().getListener().playSound(name);
	}
	
	public Sound playEx(String name) {
		// For a name absent from the map nothing plays and null is returned.
		Sound sound = soundMap.get(name);
		if(sound != null) {//播放
			sound.play(this.volume);
		}
		return sound;
	}
	
	public void setVolume(float volume) {
		// Clamps to 0..1: for example, 1.5 becomes 1 and -0.2 becomes 0.
		if(volume < 0)
			volume = 0;
		else if(volume > 1)
			volume = 1;
		this.volume = volume;
	}
	
	public float getVolume() {
		return this.volume;
	}
	
	/**
	 * The names and the built sounds are forgotten too, so load() queues them again and playEx
	 * plays nothing until build() runs again.
	 */
	public void unload() {
		for (int i = 0; i < sounds.size(); i++) {
			try {
				// Errors are swallowed so every remaining name still gets an unload attempt.
				assetManager.unload(sounds.get(i));
			} catch (Exception e) {
			} 
		}
		sounds.clear();
		soundMap.clear();
	}
}
