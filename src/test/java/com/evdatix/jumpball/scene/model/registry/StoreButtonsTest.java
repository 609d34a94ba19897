/*
 * Launches the Android activity under Robolectric, with a graphics shadow and native loading
 * turned off, so the game's share and rate listeners can run on the JVM. Each test clicks a
 * listener directly with null arguments. It then takes the next activity Intent the launcher
 * started and checks its action and the store address it carries.
 */
package com.evdatix.jumpball.scene.model.registry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdatix.jumpball.AndroidLauncher;
import com.evdatix.jumpball.ShadowAndroidGraphics;
import com.evdatix.jumpball.assets.Assets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The share and rate buttons reach Android from the game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class StoreButtonsTest {
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // Must be set before the activity is built so libGDX skips loading its native libraries,
        // which are not available on the JVM.
        GdxNativesLoader.disableNativesLoading = true;
        // setup() runs the activity through create, start and resume, which brings up the libGDX
        // backend.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Loaded after launch because Gdx.audio exists only once the launcher has started the
        // backend.
        Assets.buttonSound = Gdx.audio.newSound(Gdx.files.internal("sound/button.mp3"));
    }

    @Test
    public void shareOffersTheStoreLinkToOtherApps() {
        new ShareListener(null).clicked(null, 0, 0);
        // Returns the first Intent the activity asked to start, here the chooser the share
        // listener opened.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND Intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("market://details?id=com.evdatix.jumpball", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        new RateListener(null).clicked(null, 0, 0);
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Rate puts the store address in the Intent data, not in an extra as share does.
        assertEquals("market://details?id=com.evdatix.jumpball", view.getDataString());
    }
}
