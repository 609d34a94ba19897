/*
 * Decides what a bounce lands on by scanning for tiles whose span covers 0 degrees at the row's
 * phase. Lit tiles win over unlit ones, giving "BUR", then "FLOOR", or else "FALL".
 */
package com.evdatix.jumpball.gameplay.rules;

import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;

public class LandingResolver {
  AngleScan scan;
  Tile hit;

  public LandingResolver(AngleScan scan) { this.scan = scan; }

  public String classify(TileRow row) {
    scan.scan(row.getPhase(), row.getTiles());
    // 找亮着的瓷砖，踩中
    boolean hasBurned = false;
    for (Tile s : scan.segments) {
      if (s.isLit()) {
        scan.hit = s;
        hasBurned = true;
        break;
      }
    }
    if (hasBurned) {
      // The hit is also kept here for getHit; after "FALL" it keeps its earlier value.
      hit = scan.hit;
      return "BUR";
    }
    // 找不亮的瓷砖，踩中
    boolean hasFloor = false;
    for (Tile s : scan.segments) {
      if (!s.isLit()) {
        scan.hit = s;
        hasFloor = true;
        break;
      }
    }
    if (hasFloor) {
      hit = scan.hit;
      return "FLOOR";
    }
    return "FALL";
  }

  /**
   * Rescans only wall tiles, replacing the segments left by classify.
   */
  public boolean hasHits(TileRow row) {
    scan.scan(row.getPhase(), row.getWalls());
    // True when any wall covers 0 degrees.
    return scan.segments.size() > 0;
  }

  public Tile getHit() { return hit; }
}
