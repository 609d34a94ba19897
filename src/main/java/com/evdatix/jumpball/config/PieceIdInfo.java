/*
 * Reference to a piece by id, with a float range and position.
 */
package com.evdatix.jumpball.config;

public class PieceIdInfo {
    public String id;
    public float range;
    public float position;
}
