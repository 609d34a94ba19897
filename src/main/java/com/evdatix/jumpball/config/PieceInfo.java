/*
 * Piece config: an id, wall and bur flags, and speed, angle and animate values.
 */
package com.evdatix.jumpball.config;

public class PieceInfo {
    public String id;
    public boolean wall;
    public boolean bur;
    public float speed;
    public float angle;
    public float animate;
}
