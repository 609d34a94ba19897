/*
 * Animates the textured ball. update places it at the given height and derives a per-axis scale
 * from bounce progress, using the squash and stretch shapes from Scales. Each returned scale is a
 * ratio to the previous call's, so calls must arrive in frame order.
 */
package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class TextureBallStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private Vector3 lastScale;

  public TextureBallStyle() {
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new Vector3(1.0f, 1.0f, 1.0f);
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    // Primary is always white; the secondary color and the registry palette come from the
    // arguments.
    colors.primary = Color.WHITE;
    colors.secondary = secondary;
    colors.highlight = new Color(1.0f, 0.5f, 0.5f, 1.0f);
    StyleRegistry.getInstance().setPalette(primary);
    return super.begin(primary, secondary);
  }

  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new Vector3(0.0f, height, 0.75f);
    if (!inAir) {
      // Eases from the squash shape at progress 0 back to 1 at progress 1.
      scaleX = MathUtils.lerp(Scales.squashScale.x, 1.0f, progress);
      scaleY = MathUtils.lerp(Scales.squashScale.y, 1.0f, progress);
      scaleZ = MathUtils.lerp(Scales.squashScale.z, 1.0f, progress);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        float fraction = (progress - lowThreshold) / (highThreshold - lowThreshold);
        scaleX = MathUtils.lerp(1.0f, Scales.stretchScale.x, fraction);
        scaleY = MathUtils.lerp(1.0f, Scales.stretchScale.y, fraction);
        scaleZ = MathUtils.lerp(1.0f, Scales.stretchScale.z, fraction);
      } else if (progress >= highThreshold) {
        // E.g. progress 0.95 gives 0.05 / 0.1 = 0.5, halfway back to 1.
        float fraction = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = MathUtils.lerp(Scales.stretchScale.x, 1.0f, fraction);
        scaleY = MathUtils.lerp(Scales.stretchScale.y, 1.0f, fraction);
        scaleZ = MathUtils.lerp(Scales.stretchScale.z, 1.0f, fraction);
      }
    }
    // Air progress up to 0.5 skips both branches, so the fields keep last frame's values and this
    // ratio is 1.
    pose.scale = new Vector3(scaleX / lastScale.x, scaleY / lastScale.y, scaleZ / lastScale.z);
    lastScale = new Vector3(scaleX, scaleY, scaleZ);
    return pose;
  }
}
