/*
 * Stores sound, ball index, lap, level and best score in the libGDX preferences named prefs
 * through static methods. The store opens in the static initializer on first use, so Gdx.app must
 * already exist, and every setter flushes at once so values persist.
 */
package com.evdatix.jumpball.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Prefs {

	public static Prefs instance = null;
	static Preferences prefs = null;
	public static int bestScore = 0;
	
	static {
		prefs = Gdx.app.getPreferences("prefs");		
	}

	public static boolean isSoundOn() {
		Preferences prefs = Gdx.app.getPreferences("prefs");
        return prefs.getBoolean("sound", true);
	}

	public static int getBallIndex() {
		return prefs.getInteger("ball", 0);
	}

	public static Integer getLap() {
		return prefs.getInteger("lap", 0);
	}
	
	public static Integer getLevel() {
		return prefs.getInteger("level", 0);
	}
	public static void setBallIndex(int index) {
		prefs.putInteger("ball", index);
		prefs.flush();
	}

	public static void setLap(int lap) {
		prefs.putInteger("lap", lap);
		prefs.flush();
	}

	
	public static void setLevel(int level) {
		prefs.putInteger("level", level);
		prefs.flush();
	}
	
	/**
	 * Writes ScoreHolder.bestScore, not Prefs.bestScore, under the key best.
	 */
	public static void saveBestScore() {
		prefs.putInteger("best", ScoreHolder.bestScore);
		prefs.flush();
	}

	public static void setSoundOn(boolean value) {
		prefs.putBoolean("sound", value);
		prefs.flush();
	}
}
