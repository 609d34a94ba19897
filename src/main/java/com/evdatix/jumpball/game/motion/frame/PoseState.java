package com.evdatix.jumpball.game.motion.frame;

import com.badlogic.gdx.math.q;

/**
 * In the styles, scale is a per-frame ratio, not an absolute size.
 */
public class PoseState {
  public q position; public q offset; public q scale; public float angle;
}
