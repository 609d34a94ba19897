package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.q;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class TeapotStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private float lastAngle;
  private q lastScale;

  boolean angleReset;

  public TeapotStyle() {
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new q(1.0f, 1.0f, 1.0f);
    pose.offset = q.e;
    lastAngle = 0.0f;
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    colors.primary = Color.GOLD;
    colors.secondary = colors.primary;
    colors.highlight = Color.RED;
    StyleRegistry.getInstance().setPalette(Color.RED, Color.GREEN, Color.BLUE);
    return super.begin(primary, secondary);
  }

  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new q(0.0f, height, 0.75f);
    if (!inAir) {
      scaleX = i.k(1.5f, 1.0f, progress);
      scaleY = i.k(0.5f, 1.0f, progress);
      scaleZ = i.k(1.5f, 1.0f, progress);
      // On the first ground frame after air, lastAngle restarts at 0, so the angle is -(progress *
      // 45).
      if(!angleReset) {
        lastAngle = 0.0f;
        angleReset = true;
      }
      // pose.angle is the negated change since the last frame: progress 0.2 then 0.3 gives -(13.5
      // - 9) = -4.5.
      pose.angle = -(progress * 45.0f - lastAngle);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        float reflect = (progress - lowThreshold) / (highThreshold - lowThreshold);
        scaleX = i.k(1.0f, 0.7f, reflect);
        scaleY = i.k(1.0f, 2.0f, reflect);
        scaleZ = i.k(1.0f, 0.7f, reflect);
      } else if (progress >= highThreshold) {
        float reflect = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = i.k(0.7f, 1.0f, reflect);
        scaleY = i.k(2.0f, 1.0f, reflect);
        scaleZ = i.k(0.7f, 1.0f, reflect);
      }
      // Same restart on the first air frame after ground.
      if(angleReset) {
        lastAngle = 0.0f;
        angleReset = false;
      }
      pose.angle = -(progress * 45.0f - lastAngle);
    }
    // Ratio to last frame's scale; unchanged scales in early air give 1.
    pose.scale = new q(scaleX / lastScale.a, scaleY / lastScale.b_4, scaleZ / lastScale.c);
    lastScale = new q(scaleX, scaleY, scaleZ);
    lastAngle = (progress)*45.0f;
    return pose;
  }
}
