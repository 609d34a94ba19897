package com.evdatix.jumpball.game;

import com.badlogic.gdx.graphics.Color;
import com.evdatix.jumpball.render.BallRenderer;

public class BallPresenter {
	private BallRenderer view;
	private float progress;
	private String model, style;
	private Color ballColor, tailColor;
	private float timer;

	public void bounce(float timer, boolean direction) {
		// Half-bounce of 0.3 s: true lowers progress by 1.5·t² (t=0.1 gives -0.015), false raises
		// it by 1.5·(0.3-t)² (t=0.1 gives 0.06).
		float dy = direction ? -(timer * timer * 3 / 2) : (0.3f - timer) * (0.3f - timer) * 3 / 2;

		// Without a view, progress stays unchanged.
		if (view == null) {
			return;
		}

		progress += dy;

		// Height never goes below the floor.
		if (progress < 0) {
			progress = 0;
		}

		// Fraction of the half-bounce elapsed, 0 to 1.
		view.updateMotion(progress, timer / 0.3f, direction);
	}

	public void advanceFade(float dt) {
		timer += dt;
		// The scale animation runs only during the first 0.032 s of accumulated time.
		if (timer <= 0.032f) {
			view.animateScale(timer / 0.032f);
		}
	}

	public void hide() {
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

	public float getProgress() {
		return progress;
	}

	public String getStyle() {
		return style;
	}

	public void applyProgress() {
		view.show(progress);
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

	public void setProgress(float progress) {
		this.progress = progress;
		if (view != null) {
			view.updateMotion(progress, 1, true);
		}
	}

	public void setView(BallRenderer view) {
		this.view = view;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
