/*
 * Checks how LandingResolver classifies the row under the ball, which sits at angle 0. The result
 * is BUR when a lit tile covers the ball, FLOOR when a plain tile does, and FALL when none does;
 * getHit returns the tile it recorded. A tile covers the ball when 0 lies within half its width of
 * the tile angle plus the row phase, wrapping past 360.
 */
package com.evdatix.jumpball.gameplay.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;
import java.util.Arrays;
import org.junit.Test;

public class LandingResolverTest {
    private final LandingResolver judge = new LandingResolver(new AngleScan());

    static Tile tile(float angle, float width, boolean lit, boolean wall) {
        Tile tile = new Tile();
        tile.setAngle(angle);
        tile.setWidth(width);
        tile.setLit(lit);
        tile.setWall(wall);
        return tile;
    }

    static TileRow row(float phase, Tile... tiles) {
        TileRow row = new TileRow(Arrays.asList(tiles));
        row.setPhase(phase);
        return row;
    }

    @Test
    public void litTileUnderTheBallBeatsFloorWhateverTheOrder() {
        Tile floor = tile(0, 90, false, false);
        Tile lit = tile(10, 30, true, false);
        // Both tiles cover angle 0, so the result must not depend on which tile is checked first.
        assertEquals("BUR", judge.classify(row(0, floor, lit)));
        assertSame(lit, judge.getHit());
        assertEquals("BUR", judge.classify(row(0, lit, floor)));
    }

    @Test
    public void floorUnderTheBallIsHitAndAGapFallsKeepingTheLastHit() {
        Tile floor = tile(0, 60, false, false);
        assertEquals("FLOOR", judge.classify(row(0, floor, tile(180, 30, true, false))));
        assertSame(floor, judge.getHit());
        // Phase 90 moves the 60-wide floor to span 60 to 120, off the ball. getHit still returns
        // the floor from the previous call.
        assertEquals("FALL", judge.classify(row(90, floor)));
        assertSame(floor, judge.getHit());
    }

    @Test
    public void spansWrapPast360AndTheRowPhaseTurnsTiles() {
        assertEquals("FLOOR", judge.classify(row(0, tile(350, 30, false, false))));
        // Phase 300 turns a tile at 55 to 355, spanning 340 to 370, which wraps over 0. A tile at
        // 100 moves to 40, spans 25 to 55 and misses.
        assertEquals("FLOOR", judge.classify(row(300, tile(55, 30, false, false))));
        assertEquals("FALL", judge.classify(row(300, tile(100, 30, false, false))));
        for (float phase = -180; phase <= 180; phase += 45) {
            // A 360-wide tile covers the ball at every phase from -180 to 180.
            assertEquals("FLOOR", judge.classify(row(phase, tile(0, 360, false, false))));
        }
    }

    @Test
    public void onlyWallsOverTheBallCountAsHitsForALoss() {
        assertTrue(judge.hasHits(row(0, tile(0, 15, false, true))));
        // The 15-wide wall at 90 misses 0. The lit tile over the ball is not a wall, so there are
        // no hits.
        assertFalse(judge.hasHits(row(0, tile(90, 15, false, true), tile(0, 90, true, false))));
        assertFalse(row(0, tile(0, 90, false, false)).hasWalls());
    }
}
