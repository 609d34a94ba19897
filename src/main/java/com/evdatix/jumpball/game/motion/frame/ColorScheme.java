/*
 * Colors a style's begin fills and returns to the caller.
 */
package com.evdatix.jumpball.game.motion.frame;

import com.badlogic.gdx.graphics.Color;

public class ColorScheme {
  public Color primary;
  public Color highlight;
  public Color secondary;
}
