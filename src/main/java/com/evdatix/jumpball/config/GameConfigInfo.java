/*
 * Config holder with a version and lists of pieces, balls, skins, levels and sectors.
 */
package com.evdatix.jumpball.config;

import java.util.List;

public class GameConfigInfo  {
    public int version;
    public List<PieceInfo> pieces;
    public List<BallInfo> balls;
    public List<SkinInfo> skins;
    public List<LevelInfo> levels;
    public List<SectorInfo> sectors;
}
