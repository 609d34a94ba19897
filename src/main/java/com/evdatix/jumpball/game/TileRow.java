package com.evdatix.jumpball.game;

import com.evdatix.jumpball.assets.LevelBuilder;
import com.evdatix.jumpball.render.ParticleRenderer;

import java.util.ArrayList;
import java.util.List;

public class TileRow {
	private float position;
	private List<Tile> tiles;
	private boolean hasWalls;
	private List<Tile> walls;
	private boolean frozen;
	private float phase;
	private ParticleRenderer rowView;
	private boolean animating;
	private float fade;

	public TileRow(List<Tile> tiles) {
		this.tiles = tiles;
		this.walls = new ArrayList<>();

		// Collects wall tiles in order; hasWalls becomes true if any tile is a wall.
		for (Tile tile : tiles) {
			if (tile.isWall()) {
				walls.add(tile);
				hasWalls = true;
			}
		}

		animating = false;
	}

	/**
	 * Phase is wrapped through normalizeAngle, and the view spins by the raw degrees.
	 */
	public void advancePhase(float degrees) {
		phase += degrees;
		phase = LevelBuilder.normalizeAngle(phase);

		rowView.setSpin(degrees);
	}

	public void shift(float distance) {
		position += distance;

		// Position always accumulates, but a frozen row's view no longer moves.
		if (!frozen) {
			rowView.translateY(position);
		}
	}

	public void fadeIn(float deltaTime) {
		fade += deltaTime;
		// Fades over one second of accumulated time. After that the row stops animating, which
		// ends swinging, shifting and turning.
		if (fade <= 1.0f) {
			rowView.animate(fade);
		} else {
			animating = false;
		}
	}

	public List<Tile> getTiles() {
		return tiles;
	}

	public float getPhase() {
		return phase;
	}

	public float getPosition() {
		return position;
	}

	public List<Tile> getWalls() {
		return walls;
	}

	public boolean hasWalls() {
		return hasWalls;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public void setPhase(float phase) {
		this.phase = phase;
	}

	public void setPosition(float position) {
		this.position = position;
		if (rowView != null) {
			rowView.translateY(position);
		}
	}

	public void setRowView(ParticleRenderer rowView) {
		this.rowView = rowView;
	}

	/**
	 * Adds to the phase rather than setting it, and needs a row view to be set.
	 */
	public void spin(float phase) {
		this.phase += phase;
		this.rowView.updateOffsets(position, this.phase);
		animating = true;
	}
}
