/*
 * Config entry for a ball, holding its style and model strings.
 */
package com.evdatix.jumpball.config;

public class BallInfo {
    public String style;
    public String model;
}
