/*
 * Holds the ball's height, colors, model name and style, and forwards changes to an optional
 * BallRenderer. bounce moves height by a parabolic step and clamps it at zero. setHeight and
 * setColors reach the view only when one is attached, while advanceSquash, pulse and show call it
 * directly. advanceSquash keeps its own running timer, so the squash plays only in the first 0.032
 * s after a presenter is created.
 */
package com.evdatix.jumpball.game;

import com.badlogic.gdx.graphics.Color;
import com.evdatix.jumpball.render.BallRenderer;

public class BallPresenter {
	private BallRenderer view;
	private float height;
	private String model, style;
	private Color ballColor, tailColor;
	private float timer;

	public void bounce(float timer, boolean direction) {
		// Half-bounce of 0.3 s: true lowers height by 1.5·t² (t=0.1 gives -0.015), false raises
		// it by 1.5·(0.3-t)² (t=0.1 gives 0.06).
		float dy = direction ? -(timer * timer * 3 / 2) : (0.3f - timer) * (0.3f - timer) * 3 / 2;

		// Without a view, height stays unchanged.
		if (view == null) {
			return;
		}

		height += dy;

		// The ball never sinks below the floor; for example, height 0.01 with dy -0.015 becomes 0.
		if (height < 0) {
			height = 0;
		}

		// The second argument is the fraction of the half-bounce elapsed; for example, timer 0.15
		// gives 0.5.
		view.updateMotion(height, timer / 0.3f, direction);
	}

	public void advanceSquash(float dt) {
		timer += dt;
		if (timer <= 0.032f) {
			view.animateScale(timer / 0.032f);
		}
	}

	public void pulse() {
		view.pulse();
	}

	public Color getBallColor() {
		return ballColor;
	}

	public Color getTailColor() {
		return tailColor;
	}

	public String getModel() {
		return model;
	}

	public float getHeight() {
		return height;
	}

	public String getStyle() {
		return style;
	}

	public void show() {
		view.show(height);
	}

	public void setColors(Color ballColor, Color tailColor, boolean immediate) {
		this.ballColor = ballColor;
		this.tailColor = tailColor;

		if (view != null) {
			view.applyColors(ballColor, tailColor, immediate);
		}
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setHeight(float height) {
		this.height = height;
		if (view != null) {
			// Reports a completed downward half, so the view shows the ball resting at the new
			// height.
			view.updateMotion(height, 1, true);
		}
	}

	public void setView(BallRenderer view) {
		this.view = view;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
