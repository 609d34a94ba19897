/*
 * With the stored preferences cleared and flushed, checks the defaults Prefs reports: sound on,
 * and ball index, lap and level all zero.
 */
package com.evdatix.jumpball.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.evdatix.jumpball.scene.model.registry.GameHarness;
import org.junit.Test;

public class PrefsTest {
    @Test
    public void unsavedSettingsDefaultToSoundOnAndTheFirstBallLapAndLevel() {
        GameHarness.boot();
        Gdx.app.getPreferences("prefs").clear();
        Gdx.app.getPreferences("prefs").flush();
        assertTrue(Prefs.isSoundOn());
        assertEquals(0, Prefs.getBallIndex());
        assertEquals(0, (int) Prefs.getLap());
        assertEquals(0, (int) Prefs.getLevel());
    }
}
