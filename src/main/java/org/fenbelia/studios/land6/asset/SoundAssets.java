/*
 * Keeps the music and sound-effect volumes together with the click sound and the looping
 * background music. The static initializer sets both volumes from the saved preferences, load()
 * queues the two files, and populate() fetches them and starts the music at the current volume.
 */
package org.fenbelia.studios.land6.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.fenbelia.studios.land6.MyPrefs;

public class SoundAssets {

	public static float musicVolume;
	public static float soundVolume;

	private static final float ADJUSTING_MUSIC= 0.4f;
	private static final float ADJUSTING_SOUND= 1.0f;

	private static Sound click;
	private static Music mainMusic;

	static {
		setMusic(MyPrefs.getMusicVolume());
		setSound(MyPrefs.getSoundVolume());
	}

	/** @param level {0-5} */
	public static void setMusic(int level) {
		// Maps a level from 0 to 5 onto 0 to 0.4; for example, level 3 gives 3 / 5 * 0.4 = 0.24,
		// and level 5 gives the 0.4 cap.
		musicVolume= level/5f*ADJUSTING_MUSIC;
		// The music is null before populate, which applies the stored volume itself when it starts
		// playing.
		if (mainMusic!= null) {
			mainMusic.setVolume(musicVolume);
		}
	}

	/** @param level {0-5} */
	public static void setSound(int level) {
		// Sound effects use the full range, so level 5 gives 1.0; the value is read each time a
		// sound plays.
		soundVolume= level/5f*ADJUSTING_SOUND;
	}
	
	public static void load(AssetManager manager) {
		// load sound effects
		manager.load("sounds/click2.mp3", Sound.class);

		manager.load("sounds/music.mp3", Music.class);
	}
	
	public static void populate(AssetManager manager) {
		click= manager.get("sounds/click2.mp3", Sound.class);
	
		mainMusic= manager.get("sounds/music.mp3", Music.class);
		mainMusic.setLooping(true);
		mainMusic.setVolume(musicVolume);
		mainMusic.play();
	}

	public static void playSound(Sound sound) {
		sound.play(soundVolume);
	}
	
	public static void click() {
		// The click sound is null until populate has run.
		playSound(click);		
	}

}
