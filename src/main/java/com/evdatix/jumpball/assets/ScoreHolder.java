/*
 * Holds the running score; the single eager instance loads the stored best score, default 0, into
 * both static bestScore fields.
 */
package com.evdatix.jumpball.assets;

public class ScoreHolder {

	public static ScoreHolder instance = new ScoreHolder();
	
	public static int bestScore;
    public int score = 0;
    
    public ScoreHolder() {
    	Prefs.bestScore = Prefs.prefs.getInteger("best", 0);
    	score = 0;
    	bestScore = Prefs.bestScore;
    }

}
