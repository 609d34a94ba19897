/*
 * Config values for one layer: an integer range and average.
 */
package com.evdatix.jumpball.config;

public class LayerInfo {
    public int range;
    public int average;
}
