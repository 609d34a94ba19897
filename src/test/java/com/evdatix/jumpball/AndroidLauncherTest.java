/*
 * Starts the Android activity under Robolectric, with the graphics shadow standing in for EGL, and
 * checks how the launcher sets up and runs its ads. The launcher's layout holds the game view plus
 * a banner pinned to the bottom right. Banner visibility changes are applied on the main looper. A
 * shown interstitial is swapped for a new one, and every second game over shows one. Destroying
 * the activity destroys the banner. Each test gets a fresh activity from launch.
 */
package com.evdatix.jumpball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdatix.jumpball.config.SkinInfo;
import com.evdatix.jumpball.game.RoundController;
import com.evdatix.jumpball.game.TileRow;
import com.evdatix.jumpball.scene.BallController;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Android start with its banner and interstitial ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // Skips loading the libGDX native libraries so the activity can be built on the plain JVM
        // that Robolectric runs on.
        GdxNativesLoader.disableNativesLoading = true;
        // setup() drives the activity through create, start, resume and visible, so the views and
        // both ads exist before any test body runs.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    @Test
    public void gameViewFillsTheLayoutWithTheBannerBottomRightAndAnInterstitialLoaded() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The content view's first child is the launcher's RelativeLayout; its second and last
        // child must be the banner.
        RelativeLayout screen = (RelativeLayout) content.getChildAt(0);
        assertEquals(2, screen.getChildCount());
        assertSame(launcher.bannerView, screen.getChildAt(1));
        int[] rules = ((RelativeLayout.LayoutParams) launcher.bannerView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(launcher.getString(R.string.banner_id), launcher.bannerView.getAdUnitId());
        assertEquals(launcher.getString(R.string.interstitial_id), launcher.interstitialAd.getAdUnitId());
        // Creating the activity registers it as the game's platform, the object the share listener
        // checks for.
        assertSame(launcher, JumpBallGame.platform);
    }

    @Test
    public void bannerIsShownAndHiddenOnTheMainThread() {
        launcher.setBannerVisible(false);
        // The visibility change is posted to the main thread, so the looper is idled before the
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.bannerView.getVisibility());
        launcher.setBannerVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());
    }

    @Test
    public void shownInterstitialIsReplacedAfterDismissalAndAMissingOneIsLoaded() {
        InterstitialAd first = launcher.interstitialAd;
        // Showing the ad leaves a different interstitial object in the field.
        launcher.showInterstitial();
        assertNotNull(launcher.interstitialAd);
        assertNotSame(first, launcher.interstitialAd);

        // With no interstitial held, showing one still ends with a loaded ad instead of failing.
        launcher.interstitialAd = null;
        launcher.showInterstitial();
        assertNotNull(launcher.interstitialAd);
    }

    @Test
    public void everySecondGameOverShowsAnInterstitial() {
        RoundController round = new RoundController();
        SkinInfo skin = new SkinInfo();
        skin.bg = new String[0];
        // An empty row list and a skin with an empty background array are enough setup for the
        // ball controller to report progress.
        round.setup(0, new ArrayList<TileRow>(), skin);
        BallController ball = new BallController(round, null);
        // The counter is static and shared, so it is zeroed first. The first progress report then
        // leaves the ad alone, and the second replaces it.
        JumpBallGame.adCounter = 0;
        InterstitialAd first = launcher.interstitialAd;
        ball.showProgress(0.5f);
        assertSame(first, launcher.interstitialAd);
        ball.showProgress(0.5f);
        assertNotSame(first, launcher.interstitialAd);
    }

    @Test
    public void destroyingTheActivityDestroysTheBanner() {
        // Running the rest of the lifecycle lets onDestroy reach the banner.
        controller.pause().stop().destroy();
        assertTrue(launcher.bannerView.isDestroyed());
    }
}
