/*
 * Transform a style's update fills: position, rotation axis and angle, and scale.
 */
package com.evdatix.jumpball.game.motion.frame;

import com.badlogic.gdx.math.Vector3;

public class PoseState {
  public Vector3 position; public Vector3 axis; public Vector3 scale; public float angle;
}
