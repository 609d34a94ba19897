package com.evdatix.jumpball.scene2.node;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

/**
 * The ball node a BallRenderer drives: a body and a tail.
 */
public interface BallNode {
	void loadModel(String resource);

	void scale(Vector3 factor);

	void stretch(Vector3 factor);

	void setColors(Color bodyColor, Color tailColor);

	void placeAt(Vector3 center);

	void rotate(Vector3 axis, float degrees);
}
