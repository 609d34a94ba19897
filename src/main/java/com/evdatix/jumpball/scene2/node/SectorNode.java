package com.evdatix.jumpball.scene2.node;

import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.game.Tile;

import java.util.List;

/**
 * The row node a ParticleRenderer drives: one ring per tile.
 */
public interface SectorNode {
	void setPositions(Vector3... centers);

	void updateRings(float[] angles, Vector3... axes);

	void placeRings(Vector3 center, float... angles);

	void setOpacity(float value);

	void createRings(List<Tile> tiles);
}
