/*
 * Sector config: an int hard value and a list of piece references.
 */
package com.evdatix.jumpball.config;

import java.util.List;

public class SectorInfo {
    public int hard;
    public List<PieceIdInfo> pieces;
}
