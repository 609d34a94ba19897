package com.evdatix.jumpball.scene2.node;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

/**
 * The tile node a PieceRenderer drives: a piece model with the blots stacked on it.
 */
public interface PieceNode {
	void rotate(Vector3 axis, float degrees);

	void setTint(Color diffuse, Texture texture);

	void loadModel(String resource);

	void addBlot(ModelInstance blot);
}
