/*
 * Base for bounce styles: each owns one pose and one color scheme, which its begin and update fill
 * and return.
 */
package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public abstract class AbstractBallStyle {
  protected PoseState pose;
  protected ColorScheme colors;

  public AbstractBallStyle() {
    pose = new PoseState();
    colors = new ColorScheme();
  }

  /**
   * Subclasses fill colors first, so the accent published here is that scheme's secondary color.
   */
  public ColorScheme begin(Color primary, Color secondary) {
    StyleRegistry.getInstance().setAccent(colors.secondary);
    return colors;
  }

  public abstract PoseState update(float height, float progress, boolean inAir);
}
