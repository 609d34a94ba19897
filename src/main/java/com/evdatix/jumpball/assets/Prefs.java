package com.evdatix.jumpball.assets;

import base.engine.core.SettingsStore;

import com.badlogic.gdx.backends.android.s;

public class Prefs {

	public static Prefs instance = null;
	static SettingsStore prefs = null;
	public static int bestScore = 0;
	
	static {
		// Fetched once when the class loads; ScoreHolder reads this field directly, which triggers
		// that load.
		prefs = androidx.core.app.a_2.a.c("prefs");		
	}

	/**
	 * Fetches the store again instead of using the cached field; sound defaults to on when unset.
	 */
	public static boolean isSoundOn() {
		s prefs = (s) androidx.core.app.a_2.a.c("prefs");
        boolean b = prefs.b("sound", true);
        return b;
	}

	/**
	 * Ball, lap and level each default to 0 when never saved.
	 */
	public static int getBallIndex() {
		return ((s)prefs).c("ball", 0);
	}

	public static Integer getLap() {
		return ((s)prefs).c("lap", 0);
	}
	
	public static Integer getLevel() {
		return ((s)prefs).c("level", 0);
	}
	/**
	 * Each setter pairs its write with a second store call; keep both when adding setters.
	 */
	public static void setBallIndex(int index) {
		((s)prefs).e("ball", index);
		((s)prefs).a();
	}

	public static void setLap(int lap) {
		((s)prefs).e("lap", lap);
		((s)prefs).a();
	}

	
	public static void setLevel(int level) {
		((s)prefs).e("level", level);
		((s)prefs).a();
	}
	
	/**
	 * Writes ScoreHolder.bestScore, not Prefs.bestScore, under the "best" key ScoreHolder reads
	 * back.
	 */
	public static void saveBestScore() {
		((s)prefs).e("best", ScoreHolder.bestScore);
		((s)prefs).a();
	}

	public static void setSoundOn(boolean value) {
		((s)prefs).d("sound", value);
		((s)prefs).a();
	}
}
