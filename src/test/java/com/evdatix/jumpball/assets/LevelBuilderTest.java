/*
 * Builds levels from the shipped config and traces each row back to the sector table. A row is
 * matched to sectors by comparing, tile by tile, the piece id and angle. The matched sector's hard
 * value shows which difficulty the row was drawn from. Preferences are cleared before each test so
 * a saved lap cannot add rows.
 */
package com.evdatix.jumpball.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.evdatix.jumpball.config.PieceIdInfo;
import com.evdatix.jumpball.config.SectorInfo;
import com.evdatix.jumpball.game.RoundController;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;
import com.evdatix.jumpball.scene.model.registry.GameHarness;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Levels built from the shipped local.config. */
public class LevelBuilderTest {
    @Before
    public void load() {
        GameHarness.boot();
        Gdx.app.getPreferences("prefs").clear();
        ConfigStore.loadConfig();
    }

    /** The hards of every sector whose pieces match the row's tiles. */
    private static List<Integer> hards(TileRow row) {
        List<Integer> hards = new ArrayList<>();
        for (SectorInfo sector : ConfigStore.config.sectors) {
            // A sector matches only with the same tile count and, index by index, the same piece
            // id and an angle at most range from its position. For example, position 90 with range
            // 10 accepts angles 80 to 100.
            boolean match = sector.pieces.size() == row.getTiles().size();
            for (int i = 0; match && i < sector.pieces.size(); i++) {
                PieceIdInfo piece = sector.pieces.get(i);
                Tile tile = row.getTiles().get(i);
                match = piece.id.equals(tile.getPieceId()) && Math.abs(tile.getAngle() - piece.position) <= piece.range;
            }
            if (match) hards.add(sector.hard);
        }
        return hards;
    }

    @Test
    public void firstRowIsSafeLastIsARingAndTheRestAreAtLeastHardOne() {
        // Samples levels 0, 7, 14, 21, 28, 35, 42 and 49.
        for (int level = 0; level < 50; level += 7) {
            List<TileRow> rows = LevelBuilder.buildLevel(level).getRows();
            assertEquals(ConfigStore.getLevel(level).size, rows.size());
            // Exactly one sector may match each end row: a hard-0 one for the first row and the
            // hard -1 one for the last.
            assertEquals(List.of(0), hards(rows.get(0)));
            assertEquals(List.of(-1), hards(rows.get(rows.size() - 1)));
            for (TileRow row : rows.subList(1, rows.size() - 1)) {
                assertTrue(hards(row).stream().allMatch(hard -> hard >= 1));
            }
        }
    }

    @Test
    public void laterLayersSetTheDifficultyWhenTheRowsDoNotDivideEvenly() {
        // Index 20: 14 rows over layers of difficulty 2-3, 3-4 and 4-5, the last from row 10.
        List<TileRow> rows = LevelBuilder.buildLevel(20).getRows();
        for (TileRow row : rows.subList(10, rows.size() - 1)) {
            // Only the first matching sector's hard is checked; it must come from the top layer.
            assertTrue(hards(row).get(0) >= 4);
        }
    }

    @Test
    public void eachLapAddsTenRowsOnEveryBuild() {
        int size = ConfigStore.getLevel(4).size;
        // Lap 2 adds 2 x 10 = 20 rows. Building twice checks that the extra rows are neither added
        // again nor lost. The lap is set back to 0 before the asserts so a failure cannot leak it
        // into other tests.
        Prefs.setLap(2);
        RoundController first = LevelBuilder.buildLevel(4);
        RoundController again = LevelBuilder.buildLevel(4);
        Prefs.setLap(0);
        assertEquals(size + 20, first.getRows().size());
        assertEquals(size + 20, again.getRows().size());
    }
}
