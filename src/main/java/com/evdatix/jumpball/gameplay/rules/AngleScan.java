package com.evdatix.jumpball.gameplay.rules;

import com.evdatix.jumpball.game.Tile;

import java.util.ArrayList;
import java.util.List;

public class AngleScan {
  List<Tile> segments;
  Tile hit;

  /**
   * A tile's span is width wide, centred on its angle. Spans past 360 shift down, e.g. 345..365
   * becomes -15..5.
   */
  public void scan(float rotation, List<Tile> tiles) {
    segments = new ArrayList<>();
    for (Tile s : tiles) {
      float angle = Math.abs(s.getAngle() + rotation);
      float left = angle - s.getWidth() / 2;
      float right = angle + s.getWidth() / 2;
      if (right > 360) {
        left -= 360;
        right -= 360;
      }
      // keep tiles whose angular span covers 0 degrees
      if (left <= 0 && right >= 0) {
        segments.add(s);
      }
    }
  }
}
