/*
 * Level config: a size, an int skin value and a layer list.
 */
package com.evdatix.jumpball.config;

import java.util.List;

public class LevelInfo {
    public int size;
    public int skin;
    public List<LayerInfo> layers;

}
