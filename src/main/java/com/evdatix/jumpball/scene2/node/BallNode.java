package com.evdatix.jumpball.scene2.node;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

/**
 * The ball node a BallRenderer drives: a body and a tail.
 */
public interface BallNode {
	void loadModel(String resource);

	void setPosition(Vector3 center);

	void setShadowPosition(Vector3 center);

	void setColors(Color bodyColor, Color tailColor);

	void placeAt(Vector3 center);

	void interpolate(Vector3 center, float alpha);
}
