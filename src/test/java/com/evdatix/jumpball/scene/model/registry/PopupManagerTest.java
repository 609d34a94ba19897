/*
 * Shows and hides the skin and progress popups of a running game screen through the PopupManager
 * singleton, checking that they behave as a stack. The popup shown last is drawn above the other
 * and is the first removed by hideTopPopup, which returns false once nothing is left. A quick hide
 * followed by a show must still leave the popup visible.
 */
package com.evdatix.jumpball.scene.model.registry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.popup.PopupManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdatix.jumpball.screen.menu.loading.ProgressScreen;
import com.evdatix.jumpball.screen.menu.loading.SkinScreen;
import org.junit.After;
import org.junit.Test;

/** The popups of a running game screen shown and hidden through PopupManager. */
public class PopupManagerTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void close() {
        // Called unconditionally because the single test always starts the game.
        harness.game.dispose();
    }

    @Test
    public void theLastShownPopupIsOnTopAndHiddenFirst() {
        // Called inside the test as there is no before-test method here.
        GameHarness.reset();
        GameScreen screen = harness.start();
        PopupManager popups = PopupManager.getInstance();
        SkinScreen skin = GameHarness.find(screen.getRoot(), SkinScreen.class, p -> true);
        ProgressScreen progress = GameHarness.find(screen.getRoot(), ProgressScreen.class, p -> true);

        popups.showPopup(SkinScreen.class, (Object) null);
        // The 0.5 argument appears as the "50 % PROGRESS" label checked just below.
        popups.showPopup(ProgressScreen.class, 0.5f);
        assertTrue(progress.getZIndex() > skin.getZIndex());
        assertTrue(harness.label("50 % PROGRESS") != null);

        assertTrue(popups.hideTopPopup());
        harness.frames(30);
        assertFalse(progress.isVisible());
        assertTrue(skin.isVisible());
        // A hidden popup no longer takes touches, so it cannot catch taps meant for the one below.
        assertTrue(progress.getTouchable() == Touchable.disabled);

        assertTrue(popups.hideTopPopup());
        harness.frames(30);
        assertFalse(skin.isVisible());
        assertFalse(popups.hideTopPopup());

        popups.showPopup(SkinScreen.class, (Object) null);
        popups.hidePopup(SkinScreen.class);
        harness.frames(5);
        // Shown again only five frames after the hide, before the 30 frames used elsewhere for a
        // popup to close, yet the picker must end up visible.
        popups.showPopup(SkinScreen.class, (Object) null);
        harness.frames(30);
        assertTrue(skin.isVisible());
    }
}
