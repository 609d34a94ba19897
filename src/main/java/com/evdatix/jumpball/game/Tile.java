/*
 * Stores one piece of a row: its angle, width, wall and lit flags, colors and texture. Color
 * changes and rotation are mirrored to an optional PieceRenderer. swing rocks the angle back and
 * forth. getBlotColor takes the next color from StyleRegistry and falls back to the default color
 * when that returns null.
 */
package com.evdatix.jumpball.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evdatix.jumpball.game.motion.StyleRegistry;
import com.evdatix.jumpball.render.PieceRenderer;

public class Tile {
	private float angle;
	private float offset;
	Texture texture;
	private float rate;
	private Color fillColor;
	private float width;
	private String pieceId;
	private float elapsed;
	private boolean reversed;
	private boolean swinging;
	private Color defaultColor;
	private boolean wall;
	private boolean lit;
	private PieceRenderer view;

	/**
	 * Requires an attached view.
	 */
	public void addBlot() {
		view.addBlot();
	}

	public float getWidth() {
		return width;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getBlotColor() {
		Color stylePalette = StyleRegistry.getInstance().nextColor();
		return stylePalette == null ? defaultColor : stylePalette;
	}

	public String getPieceId() {
		return pieceId;
	}

	public float getAngle() {
		return angle;
	}

	public Texture getTexture() {
		return texture;
	}

	public boolean isSwinging() {
		return swinging;
	}

	public boolean isLit() {
		return lit;
	}

	public boolean isWall() {
		return wall;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setSwinging(boolean swinging) {
		this.swinging = swinging;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setLit(boolean lit) {
		this.lit = lit;
	}

	/**
	 * The color is stored even without a view, and is sent to the view once one is attached.
	 */
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
		if (view != null) {
			view.setColor(fillColor);
		}
	}

	public void setDefaultColor(Color color) {
		defaultColor = color;
	}

	public void setPieceId(String pieceId) {
		this.pieceId = pieceId;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setView(PieceRenderer view) {
		this.view = view;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void setWall(boolean wall) {
		this.wall = wall;
	}

	public void swing(float deltaTime) {
		elapsed += deltaTime;

		// Direction flips once elapsed passes 1/|rate|; for example, rate 2 flips every 0.5 s. The
		// frame that flips adds no rotation.
		if (elapsed > 1 / Math.abs(rate)) {
			elapsed = 0;
			reversed = !reversed;
			return;
		}

		// The tile starts by moving in the negative direction; offset 30, deltaTime 0.016 and rate
		// 2 give -0.96 per call. A negative rate reverses every step.
		float step = (reversed ? 1 : -1) * offset * deltaTime * rate;
		view.rotate(step);
		angle += step;
	}
}
