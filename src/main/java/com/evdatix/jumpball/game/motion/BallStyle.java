package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.q;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class BallStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private q lastScale;

  public BallStyle() {
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new q(1.0f, 1.0f, 1.0f);
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    colors.primary = primary;
    colors.secondary = secondary;
    colors.highlight = Color.RED;
    // The palette holds only primary, so nextColor always returns it.
    StyleRegistry.getInstance().setPalette(primary);
    return super.begin(primary, secondary);
  }

  /**
   * pose.scale is the ratio to the previous frame's scale: last 1.5 and now 1.2 gives 0.8. In the
   * air at progress up to 0.5, the scales stay unchanged, so the ratio is 1.
   */
  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new q(0.0f, height, 0.75f);
    if (!inAir) {
      scaleX = i.k(Scales.squashScale.a, 1.0f, progress);
      scaleY = i.k(Scales.squashScale.b_4, 1.0f, progress);
      scaleZ = i.k(Scales.squashScale.c, 1.0f, progress);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        // Maps 0.5..0.9 onto 0..1; progress 0.7 gives 0.5.
        float reflect = (progress - lowThreshold) / (highThreshold - lowThreshold);
        scaleX = i.k(1.0f, Scales.stretchScale.a, reflect);
        scaleY = i.k(1.0f, Scales.stretchScale.b_4, reflect);
        scaleZ = i.k(1.0f, Scales.stretchScale.c, reflect);
      } else if (progress >= highThreshold) {
        // Maps 0.9..1 onto 0..1; progress 0.95 gives 0.5.
        float reflect = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = i.k(Scales.stretchScale.a, 1.0f, reflect);
        scaleY = i.k(Scales.stretchScale.b_4, 1.0f, reflect);
        scaleZ = i.k(Scales.stretchScale.c, 1.0f, reflect);
      }
    }
    pose.scale = new q(scaleX / lastScale.a, scaleY / lastScale.b_4, scaleZ / lastScale.c);
    lastScale = new q(scaleX, scaleY, scaleZ);
    return pose;
  }
}
