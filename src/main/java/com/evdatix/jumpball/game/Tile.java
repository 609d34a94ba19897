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
	private float speed;
	private String text;
	private float elapsed;
	private boolean reversed;
	private boolean ready;
	private Color defaultColor;
	private boolean locked;
	private boolean lit;
	private PieceRenderer view;

	public void refreshView() {
		view.addPiece();
	}

	public float getSpeed() {
		return speed;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getDisplayColor() {
		// Falls back to the default colour when the registry returns null.
		Color stylePalette = StyleRegistry.getInstance().nextColor();
		return stylePalette == null ? defaultColor : stylePalette;
	}

	public String getText() {
		return text;
	}

	public float getAngle() {
		return angle;
	}

	public Texture getTexture() {
		return texture;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isLit() {
		return lit;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setLit(boolean lit) {
		this.lit = lit;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
		if (view != null) {
			view.setColor(fillColor);
		}
	}

	public void setDefaultColor(Color color) {
		defaultColor = color;
	}

	public void setText(String text) {
		this.text = text;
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

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void swing(float deltaTime) {
		elapsed += deltaTime;

		// Direction flips every 1/|rate| seconds (rate 2 gives 0.5 s). The flipping frame does not
		// rotate. A rate of 0 yields Infinity, so the direction never flips.
		if (elapsed > 1 / Math.abs(rate)) {
			elapsed = 0;
			reversed = !reversed;
			return;
		}

		// The view and angle move by the same step: offset 30, rate 2 and dt 0.016 give ±0.96.
		float step = (reversed ? 1 : -1) * offset * deltaTime * rate;
		view.rotate(step);
		angle += step;
	}
}
