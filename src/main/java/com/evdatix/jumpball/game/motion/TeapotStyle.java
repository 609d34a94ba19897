/*
 * Animates the teapot style. update sets the height, a squash-and-stretch scale and a spin about
 * the Y axis from bounce progress. Both scale and angle come out as changes since the previous
 * call, tracked in lastScale and lastAngle. angleReset zeroes the angle baseline on the first call
 * after switching between ground and air.
 */
package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class TeapotStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private float lastAngle;
  private Vector3 lastScale;

  boolean angleReset;

  public TeapotStyle() {
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new Vector3(1.0f, 1.0f, 1.0f);
    pose.axis = Vector3.Y;
    lastAngle = 0.0f;
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    // Colors are fixed gold with a red highlight; the arguments are not used for the scheme.
    colors.primary = Color.GOLD;
    colors.secondary = colors.primary;
    colors.highlight = Color.RED;
    // Installs a three-color cycle for nextColor.
    StyleRegistry.getInstance().setPalette(Color.RED, Color.GREEN, Color.BLUE);
    return super.begin(primary, secondary);
  }

  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new Vector3(0.0f, height, 0.75f);
    if (!inAir) {
      // The ground squash is flattened: 1.5 wide and 0.5 tall at progress 0.
      scaleX = MathUtils.lerp(1.5f, 1.0f, progress);
      scaleY = MathUtils.lerp(0.5f, 1.0f, progress);
      scaleZ = MathUtils.lerp(1.5f, 1.0f, progress);
      if(!angleReset) {
        lastAngle = 0.0f;
        angleReset = true;
      }
      // E.g. progress 0.2 then 0.3 gives -(13.5 - 9) = -4.5 degrees.
      pose.angle = -(progress * 45.0f - lastAngle);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        float fraction = (progress - lowThreshold) / (highThreshold - lowThreshold);
        // E.g. progress 0.7 gives fraction 0.5, so the scale is 0.85, 1.5, 0.85.
        scaleX = MathUtils.lerp(1.0f, 0.7f, fraction);
        scaleY = MathUtils.lerp(1.0f, 2.0f, fraction);
        scaleZ = MathUtils.lerp(1.0f, 0.7f, fraction);
      } else if (progress >= highThreshold) {
        float fraction = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = MathUtils.lerp(0.7f, 1.0f, fraction);
        scaleY = MathUtils.lerp(2.0f, 1.0f, fraction);
        scaleZ = MathUtils.lerp(0.7f, 1.0f, fraction);
      }
      if(angleReset) {
        lastAngle = 0.0f;
        angleReset = false;
      }
      pose.angle = -(progress * 45.0f - lastAngle);
    }
    pose.scale = new Vector3(scaleX / lastScale.x, scaleY / lastScale.y, scaleZ / lastScale.z);
    lastScale = new Vector3(scaleX, scaleY, scaleZ);
    // This is the baseline for the next call's angle change, at 45 degrees per unit of progress.
    lastAngle = (progress)*45.0f;
    return pose;
  }
}
