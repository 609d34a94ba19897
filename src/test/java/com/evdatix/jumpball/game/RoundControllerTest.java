/*
 * Drives RoundController one update at a time on rows of single tiles, with the renderers,
 * particle effects and ball controller mocked. It checks scoring, the streak boost, finishing,
 * losing and reuse after a second setup. Each test builds its round through start, which sets up
 * the rows, a LandingResolver judge, the effects and the listener. The sounds and the palette are
 * fixed before each test. The score is zeroed too, because ScoreHolder is shared across tests.
 */
package com.evdatix.jumpball.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.ScoreHolder;
import com.evdatix.jumpball.config.SkinInfo;
import com.evdatix.jumpball.game.motion.StyleRegistry;
import com.evdatix.jumpball.gameplay.rules.AngleScan;
import com.evdatix.jumpball.gameplay.rules.LandingResolver;
import com.evdatix.jumpball.render.BallRenderer;
import com.evdatix.jumpball.render.ParticleRenderer;
import com.evdatix.jumpball.render.PieceRenderer;
import com.evdatix.jumpball.scene.BallController;
import com.evdatix.jumpball.scene.ParticleEffects;
import com.evdatix.jumpball.scene.model.registry.GameHarness;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Rounds on rows of plain tiles, with the views, effects and screen mocked. */
public class RoundControllerTest {
    private final BallController listener = mock(BallController.class);
    private final ParticleEffects effects = mock(ParticleEffects.class);
    private RoundController round;

    @Before
    public void sounds() {
        GameHarness.boot();
        // All four sounds share one mock, so playing them needs no audio backend.
        Assets.kickSound = Assets.lifeSound = Assets.musicSound = Assets.fireworkSound = mock(Sound.class);
        StyleRegistry.getInstance().setPalette(Color.WHITE);
        ScoreHolder.instance.score = 0;
    }

    /** A row with one tile over the ball: a gap leaves the ball's angle free. */
    private static TileRow row(String kind) {
        Tile tile = new Tile();
        // A ring tile covers all 360 degrees and the others are 90 wide. A gap tile sits at 180,
        // opposite the ball, which leaves the ball's angle uncovered.
        tile.setWidth(kind.equals("ring") ? 360 : 90);
        tile.setAngle(kind.equals("gap") ? 180 : 0);
        tile.setLit(kind.equals("lit"));
        tile.setWall(kind.equals("wall"));
        tile.setView(mock(PieceRenderer.class));
        List<Tile> tiles = new ArrayList<>();
        tiles.add(tile);
        TileRow row = new TileRow(tiles);
        row.setRowView(mock(ParticleRenderer.class));
        return row;
    }

    private static List<TileRow> rows(String... kinds) {
        List<TileRow> rows = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            TileRow row = row(kinds[i]);
            // Row i sits at -1.4 i, so row 3 is at -4.2. The first row is at -0.001 rather than
            // exactly 0.
            row.setPosition(i == 0 ? -0.001f : -i * 1.4f);
            rows.add(row);
        }
        return rows;
    }

    private void start(int levelIndex, String... kinds) {
        round = new RoundController();
        setup(levelIndex, rows(kinds));
        round.setJudge(new LandingResolver(new AngleScan()));
        round.setEffects(effects);
        round.setListener(listener);
    }

    private void setup(int levelIndex, List<TileRow> rows) {
        SkinInfo skin = new SkinInfo();
        skin.ball = "0000ff";
        skin.tail = "00ff00";
        skin.bg = new String[] {"ffffff", "000000", "ffffff", "000000"};
        round.setup(levelIndex, rows, skin);
        // The mocked ball view is set after setup, since the presenter it goes on is reached
        // through the set-up round.
        round.getPresenter().setView(mock(BallRenderer.class));
    }

    private void updates(int count) {
        for (int i = 0; i < count; i++) round.update();
    }

    @Test
    public void eachDropScoresTheLevelNumberAndAFloorStopsTheBall() {
        // At level index 2 each drop scores 3. The ball falls through the gap row onto the first
        // floor, so the score ends at 3 and showScore(3) is called once.
        start(2, "gap", "floor", "floor", "floor", "floor", "floor", "ring");
        updates(150);
        assertEquals(3, ScoreHolder.instance.score);
        verify(listener).showScore(3);
        // A passed row freezes, but the floor the ball rests on stays live, so progress lies
        // strictly between 0 and 1.
        assertTrue(round.getRows().get(0).isFrozen());
        assertFalse(round.getRows().get(1).isFrozen());
        assertTrue(round.getProgress() > 0 && round.getProgress() < 1);
    }

    @Test
    public void aStreakOfDropsBoostsTheBallRedAndItSmashesTheNextRow() {
        start(0, "gap", "gap", "gap", "floor", "floor", "floor", "floor", "ring");
        Color before = null;
        // Runs until the fourth row freezes and records whether the ball turned red on the way.
        // Three gaps in a row boost the ball, and the boosted ball breaks the first floor.
        for (int i = 0; i < 400 && !round.getRows().get(3).isFrozen(); i++) {
            round.update();
            if (Color.RED.equals(round.getPresenter().getBallColor())) before = Color.RED;
        }
        assertEquals(Color.RED, before);
        assertTrue(round.getRows().get(3).isFrozen());
        // Four rows passed at index 0 score 1 each, giving 4. After the smash the ball is back to
        // the skin's ball colour.
        assertEquals(4, ScoreHolder.instance.score);
        assertEquals(Color.valueOf("0000ff"), round.getPresenter().getBallColor());
    }

    @Test
    public void reachingTheLastRowFinishesWithAFireworkAndTheNextLevelFiveSecondsOn() {
        start(0, "gap", "gap", "gap", "gap", "gap", "ring");
        for (int i = 0; i < 600 && !round.isFinished(); i++) round.update();
        assertTrue(round.isFinished());
        assertEquals(1f, round.getProgress(), 0.05f);
        verify(effects).startFirework();
        // The next level arrives between 200 and 330 updates after finishing, which the test name
        // ties to five seconds. A win never reports progress.
        updates(200);
        verify(listener, never()).nextLevel();
        updates(130);
        verify(listener, atLeastOnce()).nextLevel();
        verify(listener, never()).showProgress(anyFloat());
    }

    @Test
    public void aLitTileOrATurnUnderAWallLosesAndReportsTheRowsCleared() {
        start(0, "gap", "lit", "floor", "floor", "floor", "ring");
        for (int i = 0; i < 600 && !round.isFinished(); i++) round.update();
        updates(70);
        // Losing on the lit second row reports 1/6, one of six rows cleared.
        verify(listener).showProgress(1f / 6);

        start(0, "wall", "floor", "floor", "floor", "floor", "ring");
        updates(5);
        // With a wall over the ball from the start, the turn hits it. The round then ends with no
        // rows cleared, so progress is 0.
        assertTrue(round.tryHitWall());
        updates(70);
        assertTrue(round.isFinished());
        verify(listener).showProgress(0f);
    }

    @Test
    public void aControllerSetUpAgainAfterALostRoundPlaysItsNewRows() {
        start(0, "gap", "lit", "floor", "floor", "floor", "ring");
        for (int i = 0; i < 600 && !round.isFinished(); i++) round.update();
        updates(70);
        List<TileRow> rows = rows("gap", "floor", "floor", "floor", "floor", "floor", "ring");
        // The same controller is set up again at index 1. Its drop adds 2 to the 1 earned before,
        // giving 3. The sixth row animating shows the new rows are the ones being played.
        setup(1, rows);
        updates(150);
        assertTrue(rows.get(5).isAnimating());
        assertEquals(1 + 2, ScoreHolder.instance.score);
    }
}
