/* Stand-in for the absent helper library p.sunmes.les: plays the sounds LevelReader has loaded. */
package p.sunmes.les.sound;

import com.badlogic.gdx.audio.Sound;

import p.sunmes.les.core.LevelReader;

public final class SoundManager {
	private static SoundManager instance;
	private boolean enabled = true;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/** Plays a sound once it is loaded; nothing while sound is off. */
	public void play(String path) {
		if (!enabled) return;
		Object sound = LevelReader.getInstance().get(path);
		if (sound instanceof Sound) ((Sound) sound).play();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public void unmute() {
		enable();
	}

	public void mute() {
		disable();
	}
}
