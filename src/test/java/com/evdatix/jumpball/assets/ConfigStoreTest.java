/*
 * Checks how ConfigStore hands out sectors grouped by their hard value. The lone -1, 0 and 2
 * sectors come back whenever they are asked for. The three hard-1 sectors are each drawn once
 * before any of them repeats.
 */
package com.evdatix.jumpball.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdatix.jumpball.config.GameConfigInfo;
import com.evdatix.jumpball.config.LevelInfo;
import com.evdatix.jumpball.config.SectorInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class ConfigStoreTest {
    private static SectorInfo sector(int hard) {
        SectorInfo sector = new SectorInfo();
        sector.hard = hard;
        sector.pieces = new ArrayList<>();
        return sector;
    }

    @Test
    public void sectorsAreGroupedByHardAndDrawnWithoutReplacementUntilRefilled() {
        SectorInfo last = sector(-1), first = sector(0), a = sector(1), b = sector(1), c = sector(1), hard = sector(2);
        GameConfigInfo config = new GameConfigInfo();
        config.sectors = Arrays.asList(last, first, a, b, c, hard);
        config.levels = Arrays.asList(new LevelInfo());
        ConfigStore.config = config;
        ConfigStore.getLevel(0);

        assertEquals(last, ConfigStore.takeSector(-1));
        assertEquals(first, ConfigStore.takeSector(0));
        assertEquals(hard, ConfigStore.takeSector(2));
        Set<SectorInfo> drawn = new HashSet<>();
        // Three draws from a group of three must give three different sectors, so nothing repeats
        // before the group is used up.
        for (int i = 0; i < 3; i++) drawn.add(ConfigStore.takeSector(1));
        assertEquals(new HashSet<>(Arrays.asList(a, b, c)), drawn);

        // A fourth hard-1 draw refills the group and returns one of the three already drawn. The
        // single hard-2 sector is handed out again as well.
        assertTrue(drawn.contains(ConfigStore.takeSector(1)));
        assertEquals(hard, ConfigStore.takeSector(2));
    }
}
