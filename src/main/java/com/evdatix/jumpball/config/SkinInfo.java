/*
 * Skin config strings for the ball, background list, bur, floor, tube, tail and blot.
 */
package com.evdatix.jumpball.config;

public class SkinInfo {
    public String ball;
    public String[] bg;
    public String bur;
    public String floor;
    public String tube;
    public String tail;
    public String blot;
}
