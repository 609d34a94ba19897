package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.q;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;

public class TextureBallStyle extends AbstractBallStyle {

  private float lowThreshold;
  private float highThreshold;

  private float scaleX;
  private float scaleY;
  private float scaleZ;
  private q lastScale;

  public TextureBallStyle() {
    lowThreshold = 0.5f;
    highThreshold = 0.9f;
    lastScale = new q(1.0f, 1.0f, 1.0f);
  }

  @Override
  public ColorScheme begin(Color primary, Color secondary) {
    // The body stays white whatever primary is. Primary only fills the one-color palette, so
    // nextColor always returns it.
    colors.primary = Color.WHITE;
    colors.secondary = secondary;
    colors.highlight = new Color(1.0f, 0.5f, 0.5f, 1.0f);
    StyleRegistry.getInstance().setPalette(primary);
    return super.begin(primary, secondary);
  }

  @Override
  public PoseState update(float height, float progress, boolean inAir) {
    pose.position = new q(0.0f, height, 0.75f);
    if (!inAir) {
      scaleX = i.k(Scales.squashScale.a, 1.0f, progress);
      scaleY = i.k(Scales.squashScale.b_4, 1.0f, progress);
      scaleZ = i.k(Scales.squashScale.c, 1.0f, progress);
    } else {
      if (progress > lowThreshold && progress < highThreshold) {
        // Progress 0.7 maps to 0.5 within 0.5..0.9.
        float reflect = (progress - lowThreshold) / (highThreshold - lowThreshold);
        scaleX = i.k(1.0f, Scales.stretchScale.a, reflect);
        scaleY = i.k(1.0f, Scales.stretchScale.b_4, reflect);
        scaleZ = i.k(1.0f, Scales.stretchScale.c, reflect);
      } else if (progress >= highThreshold) {
        // Progress 0.95 maps to 0.5 within 0.9..1.
        float reflect = (progress - highThreshold) / (1.0f - highThreshold);
        scaleX = i.k(Scales.stretchScale.a, 1.0f, reflect);
        scaleY = i.k(Scales.stretchScale.b_4, 1.0f, reflect);
        scaleZ = i.k(Scales.stretchScale.c, 1.0f, reflect);
      }
    }
    // Per-frame ratio to the previous scale: last 1.5 and now 1.2 gives 0.8. Up to 0.5 in the air
    // the ratio is 1.
    pose.scale = new q(scaleX / lastScale.a, scaleY / lastScale.b_4, scaleZ / lastScale.c);
    lastScale = new q(scaleX, scaleY, scaleZ);
    return pose;
  }
}
