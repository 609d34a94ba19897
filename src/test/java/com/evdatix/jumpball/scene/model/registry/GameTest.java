/*
 * Drives the whole game on the headless backend through a GameHarness, one test per feature,
 * reading what the player would see as labels and buttons on the stage and checking game state
 * afterwards. Much of the state checked is static and outlives a single test: Prefs, the
 * ScoreHolder scores, the Assets sounds and the GameScreen.instances list. Each test therefore
 * starts from GameHarness.reset and ends with the game disposed. Frames are advanced by count
 * through the harness, so timing-dependent checks such as popups appearing or levels rebuilding
 * rest on those frame counts.
 */
package com.evdatix.jumpball.scene.model.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.ConfigStore;
import com.evdatix.jumpball.assets.Prefs;
import com.evdatix.jumpball.assets.ScoreHolder;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.scene.BallController;
import com.evdatix.jumpball.screen.menu.loading.ProgressScreen;
import com.evdatix.jumpball.screen.menu.loading.SkinScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test for each feature of the game itself, run from JumpBallGame.create on the headless backend. */
public class GameTest {
    /**
     * JUnit 4 makes a new test object for every test method, so each test gets its own harness.
     */
    private final GameHarness harness = new GameHarness();

    @Before
    public void clear() {
        // Runs before each test because the tests read and write static fields that would
        // otherwise carry values from the previous test.
        GameHarness.reset();
    }

    @After
    public void close() {
        // The closing test disposes the game itself and sets this to null, so the check stops a
        // second dispose.
        if (harness.game != null) harness.game.dispose();
    }

    private void muteCheck() {
        // Each test calls this after start, so the Mockito mocks record only sounds played from
        // that point on, which the verify calls then count.
        Assets.buttonSound = mock(Sound.class);
        Assets.kickSound = mock(Sound.class);
        Assets.lifeSound = mock(Sound.class);
        Assets.musicSound = mock(Sound.class);
        Assets.fireworkSound = mock(Sound.class);
    }

    private int blots() {
        int count = 0;
        for (ModelInstance instance : GameScreen.instances) {
            // Compares models by reference, so only instances sharing the one blot model are
            // counted.
            if (instance.model == Assets.instance.getBlotModel()) count++;
        }
        return count;
    }

    @Test
    public void loadingScreenGivesWayToTheGameByItself() {
        harness.launch();
        assertTrue(harness.game.getScreen() instanceof LoadingScreen);
        assertNotNull(harness.label("Jump Ball"));
        harness.untilBall();
        assertNotNull(harness.screen());
        // Progress must be exactly 1, meaning every queued asset finished before the ball
        // appeared.
        assertEquals(1f, Assets.instance.assetManager.getProgress(), 0f);
        assertTrue(Assets.instance.loaded);
        BallController ball = harness.screen().ball;
        harness.frames(3);
        // The same ball object after three more frames shows the game screen is not being rebuilt
        // once loading ends.
        assertSame(ball, harness.screen().ball);
    }

    @Test
    public void hudShowsLevelsScoreBestAndButtonsUntilTouched() {
        // Set before start so the HUD is built from these saved values.
        Prefs.setLevel(3);
        Prefs.setLap(2);
        GameScreen screen = harness.start();
        assertNotNull(harness.label("104"));
        assertNotNull(harness.label("105"));
        assertNotNull(harness.label("best: 0"));
        for (String style : new String[] {"share", "rate", "sound"}) {
            assertNotNull(style, harness.button(style));
        }
        ImageButton skin = harness.button("skin");
        Label best = harness.label("best: ");
        // One turn hides the skin button and the best-score label; restartLevel must put both
        // back.
        harness.turn(1);
        assertNull(skin.getStage());
        assertFalse(best.hasParent());
        screen.restartLevel();
        assertNotNull(skin.getStage());
        assertTrue(best.hasParent());
    }

    @Test
    public void roundBouncesLeavesBlotsAndDropsScoreTheLevelNumber() {
        GameScreen screen = harness.start();
        muteCheck();
        // Swinging in place: each frame turns the tiles' views by nothing.
        for (Tile tile : harness.currentRow().getTiles()) tile.setSwinging(true);
        harness.frames(60);
        assertTrue(blots() > 0);
        // Vector3.Zero is a mutable public static in libGDX, so this catches game code that writes
        // into it while the ball bounces.
        assertTrue(Vector3.Zero.isZero());
        verify(Assets.kickSound, atLeastOnce()).play(anyFloat(), anyFloat(), anyFloat());
        // Bouncing on the current row alone must not score.
        assertEquals(0, ScoreHolder.instance.score);

        harness.dropOnce();
        assertEquals(1, ScoreHolder.instance.score);
        assertNotNull(harness.label("+1"));
        // Without a times argument, verify expects exactly one play, one for the single drop.
        verify(Assets.lifeSound).play(anyFloat(), anyFloat(), anyFloat());
        harness.frames(5);
        assertTrue(screen.level.getProgress() > 0);
    }

    @Test
    public void completedLevelFiresAndBuildsTheNextKeepingTheScore() {
        GameScreen screen = harness.start();
        muteCheck();
        harness.playThrough(6000);
        assertTrue(screen.level.isFinished());
        verify(Assets.fireworkSound).play(anyFloat(), anyFloat(), anyFloat());
        int score = ScoreHolder.instance.score;
        // Completing a level from a fresh start yields at least 8 points.
        assertTrue(score >= 8);

        // After these frames the next level has been built, and the score must carry over
        // unchanged.
        harness.frames(330);
        assertEquals(1, (int) Prefs.getLevel());
        assertFalse(screen.level.isFinished());
        assertEquals(ConfigStore.getLevel(1).size, screen.level.getRows().size());
        assertNotNull(harness.label("2"));
        assertNotNull(harness.label("3"));
        assertEquals(score, ScoreHolder.instance.score);
    }

    @Test
    public void litTileLosesThenProgressPopupAndTapRestarts() {
        GameScreen screen = harness.start();
        harness.frames(5);
        // A non-zero score lets the tap at the end prove that restarting clears it.
        ScoreHolder.instance.score = 7;
        for (Tile tile : harness.currentRow().getTiles()) tile.setLit(true);
        harness.frames(45);
        assertTrue(screen.level.isFinished());
        ProgressScreen popup = GameHarness.find(screen.getRoot(), ProgressScreen.class, p -> true);
        // Losing does not show the popup at once; it appears only after the further frames below.
        assertFalse(popup.isVisible());

        harness.frames(70);
        assertTrue(popup.isVisible());
        assertNotNull(harness.label("0 % PROGRESS"));
        assertNotNull(harness.label("TAP TO CONTINUE"));

        // The predicate accepts any Image, so the first one found in the popup is tapped.
        harness.tap(GameHarness.find(popup, Image.class, i -> true));
        harness.frames(30);
        assertFalse(popup.isVisible());
        assertEquals(0, ScoreHolder.instance.score);
        assertFalse(screen.level.isFinished());
    }

    @Test
    public void skinPickerPausesSavesAppliesAndCloses() {
        GameScreen screen = harness.start();
        Label best = harness.label("best: ");
        harness.tap(harness.button("skin"));
        SkinScreen picker = GameHarness.find(screen.getRoot(), SkinScreen.class, p -> true);
        assertTrue(picker.isVisible());
        assertFalse(best.hasParent());
        // With reset state the saved ball index is 0, so the first skin starts checked.
        assertTrue(harness.button("skin_0").isChecked());

        float height = screen.level.getPresenter().getHeight();
        harness.frames(20);
        // An unchanged presenter height over 20 frames shows the game is paused while the picker
        // is open.
        assertEquals(height, screen.level.getPresenter().getHeight(), 0f);

        harness.tap(harness.button("skin_9"));
        harness.frames(2);
        assertEquals(9, Prefs.getBallIndex());
        assertEquals("teapot", screen.level.getPresenter().getModel());
        // The true flag makes libGDX Array.contains compare by identity, so the exact instance
        // built on the teapot shape must be in the scene.
        assertTrue(GameScreen.instances.contains(findShape("teapot"), true));

        harness.tap(harness.button("back"));
        harness.frames(30);
        assertFalse(picker.isVisible());
        assertTrue(best.hasParent());
        harness.frames(20);
        // Once the picker has closed the game runs again, so the height moves.
        assertTrue(height != screen.level.getPresenter().getHeight());
    }

    private ModelInstance findShape(String name) {
        for (ModelInstance instance : GameScreen.instances) {
            // Returns the first instance built on the named shape, or null when none is in the
            // scene.
            if (instance.model == Assets.instance.getShape(name)) return instance;
        }
        return null;
    }

    @Test
    public void soundButtonTogglesTheSavedSettingAndSilencesSounds() {
        harness.start();
        muteCheck();
        ImageButton sound = harness.button("sound");
        harness.tap(sound);
        assertFalse(Prefs.isSoundOn());
        // A checked sound button means sound is off.
        assertTrue(sound.isChecked());
        harness.tap(harness.button("rate"));
        harness.frames(60);
        verify(Assets.kickSound, never()).play(anyFloat(), anyFloat(), anyFloat());
        // Neither the rate tap nor 60 frames of bouncing may reach a sound while the setting is
        // off.
        verify(Assets.buttonSound, never()).play();

        harness.tap(sound);
        assertTrue(Prefs.isSoundOn());
        assertFalse(sound.isChecked());
        // Turning sound back on plays the button sound exactly once, for that tap.
        verify(Assets.buttonSound).play();
    }

    @Test
    public void bestScoreRisesIsSavedOnPauseAndReadAtStart() {
        harness.start();
        harness.dropOnce();
        assertEquals(1, ScoreHolder.bestScore);
        harness.game.pause();
        // Clearing the static value and building a new ScoreHolder shows the best score comes back
        // from what pause saved, not from memory.
        ScoreHolder.bestScore = 0;
        new ScoreHolder();
        assertEquals(1, ScoreHolder.bestScore);
        // The HUD must be shown again to rebuild the label with the reloaded best score.
        harness.screen().showHud();
        assertNotNull(harness.label("best: 1"));
    }

    @Test
    public void closingFreesAssetsAndTheScreen() {
        GameScreen screen = harness.start();
        harness.game.dispose();
        assertEquals(0, Assets.instance.assetManager.getLoadedAssets());
        assertEquals(0, screen.getActors().size);
        // Cleared so the after-test close does not dispose a second time.
        harness.game = null;
    }
}
