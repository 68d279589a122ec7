package jp.obdeTia;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

// Plays sound effects through a SoundPool under the ids they were loaded with, and keeps the two
// volume settings (0 BGM, 1 SE) as 0..100, the range of the dialog's volume sliders.
public class SoundPlayer {
	final AppContext app;
	private final int[] volumes = { 100, 100 };
	private final HashMap<Integer, Integer> samples = new HashMap<Integer, Integer>();
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();

	public SoundPlayer(AppContext app) {
		this.app = app;
	}

	// loads the raw resource of that name to be played as id; nothing when there is none
	public void load(String name, int id) {
		int resId = app.activity.getResources().getIdentifier(name, "raw", app.activity.getPackageName());
		if (resId != 0) samples.put(id, pool.load(app.activity, resId, 1));
	}

	// plays the sound loaded as id at the SE volume; an id nothing was loaded for stays silent
	public void play(int id) {
		Integer sample = samples.get(id);
		if (sample == null) return;
		float v = volumes[1] / 100f;
		pool.play(sample, v, v, 1, 0, 1f);
	}

	// plays id at percent of the SE volume
	public void playAt(float percent, int id) {
		Integer sample = samples.get(id);
		if (sample == null) return;
		float v = volumes[1] / 100f * percent / 100f;
		pool.play(sample, v, v, 1, 0, 1f);
	}

	public int getVolume(int setting) {
		return volumes[setting];
	}

	public void setVolume(int volume, int setting) {
		volumes[setting] = Math.max(0, Math.min(100, volume));
	}
}
