/*
 * Animates a bouncing ball. update places it at the given height and sets a per-axis scale from
 * bounce progress: the ball squashes on the ground and stretches late in the air. The returned
 * scale is a ratio to the previous call's scale, so calls must come in frame order.
 */
package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class BallStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private Vector3 lastScale;

  public BallStyle() {
    // In the air, progress up to 0.5 leaves the scale unchanged, 0.5 to 0.9 stretches, and 0.9
    // onward relaxes.
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new Vector3(1.0f, 1.0f, 1.0f);
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    colors.primary = primary;
    colors.secondary = secondary;
    colors.highlight = Color.RED;
    // Makes primary a one-entry palette and resets the palette index.
    StyleRegistry.getInstance().setPalette(primary);
    return super.begin(primary, secondary);
  }

  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new Vector3(0.0f, height, 0.75f);
    if (!inAir) {
      // Progress 0 gives the full squash shape and progress 1 gives 1.
      scaleX = MathUtils.lerp(Scales.squashScale.x, 1.0f, progress);
      scaleY = MathUtils.lerp(Scales.squashScale.y, 1.0f, progress);
      scaleZ = MathUtils.lerp(Scales.squashScale.z, 1.0f, progress);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        // E.g. progress 0.7 gives 0.2 / 0.4 = 0.5, halfway to the stretch shape.
        float fraction = (progress - lowThreshold) / (highThreshold - lowThreshold);
        scaleX = MathUtils.lerp(1.0f, Scales.stretchScale.x, fraction);
        scaleY = MathUtils.lerp(1.0f, Scales.stretchScale.y, fraction);
        scaleZ = MathUtils.lerp(1.0f, Scales.stretchScale.z, fraction);
      } else if (progress >= highThreshold) {
        float fraction = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = MathUtils.lerp(Scales.stretchScale.x, 1.0f, fraction);
        scaleY = MathUtils.lerp(Scales.stretchScale.y, 1.0f, fraction);
        scaleZ = MathUtils.lerp(Scales.stretchScale.z, 1.0f, fraction);
      }
    }
    // When no air branch ran, the fields still equal lastScale, which gives 1 on each axis.
    pose.scale = new Vector3(scaleX / lastScale.x, scaleY / lastScale.y, scaleZ / lastScale.z);
    lastScale = new Vector3(scaleX, scaleY, scaleZ);
    return pose;
  }
}
