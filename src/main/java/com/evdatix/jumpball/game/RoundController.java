/*
 * Runs one round as a frame-by-frame state machine. Each update adds a fixed 0.016 s to a shared
 * timer, and turn rotates the rows that are still live. setup must run before loadBall, because
 * loadBall reads the skin, and the judge, listener, effects and the presenter's view must be set
 * before update. The ball bounces in 0.3 s halves. At the bottom of each bounce, LandingResolver
 * classifies the current row: the ball either loses, rebounds or drops through. While dropping,
 * the rows shift up until the current row reaches zero. Rows fallen through build a streak that
 * can trigger a boost.
 */
package com.evdatix.jumpball.game;

import com.badlogic.gdx.graphics.Color;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.LevelBuilder;
import com.evdatix.jumpball.assets.Prefs;
import com.evdatix.jumpball.assets.ScoreHolder;
import com.evdatix.jumpball.config.BallInfo;
import com.evdatix.jumpball.config.SkinInfo;
import com.evdatix.jumpball.gameplay.rules.LandingResolver;
import com.evdatix.jumpball.game.motion.StyleRegistry;
import com.evdatix.jumpball.scene.BallController;
import com.evdatix.jumpball.scene.ParticleEffects;

import java.util.List;

/**
 * Drives a round: ball bounce, row landing, scoring and effects.
 */
public class RoundController {
	/**
	 * One more than the level index, and added to the score for each row cleared.
	 */
	private int levelNumber;

	/**
	 * The accumulated turn angle, kept wrapped; rows placed later are spun by it so they line up
	 * with rows already on screen.
	 */
	private float phase;
	private String result;

	private List<TileRow> rows;
	private int currentIndex;
	/**
	 * Index of the next row to place below the ball; the first six are placed at initialization.
	 */
	private int animIndex = 0;
	private boolean finished;
	private SkinInfo skin;
	private boolean lost;
	private ParticleEffects effects;
	private BallController listener;
	private LandingResolver judge;
	private float progress;
	/**
	 * False while the ball rises and true while it falls; this is passed to bounce as its
	 * direction.
	 */
	private boolean flip;
	private BallPresenter presenter;

	private float timer;
	private float totalHeight;
	private int streak;

	private boolean boosted;
	/**
	 * The streak that starts the next boost; it grows by one after each boost.
	 */
	private int nextBonusAt = 2;
	private boolean tailStarted;

	private Color[] bgColors;
	private boolean paused;
	/**
	 * Set by loadBall and consumed by the next update, even when that update is paused.
	 */
	private boolean pendingSetup;
	private boolean dropping;
	private boolean initialized;

	/**
	 * A plain landing gets the small rebound; after a loss or during a boost, the effect rises
	 * from the ball's height.
	 */
	private void land(Tile tile) {
		effects.setReboundColor(StyleRegistry.getInstance().getCurrentColor());
		tile.addBlot();

		if (!lost && !boosted) {
			effects.startSmallRebound();
		} else {
			effects.raise(presenter.getHeight());
		}

		if (Prefs.isSoundOn()) {
			Assets.kickSound.play(0.02f, 2.0f, 0.0f);
		}
	}

	/**
	 * The score gains levelNumber, but the listener gets the streak-weighted value, e.g. streak 2
	 * at level index 1 gives 6.
	 */
	private void addScore() {
		ScoreHolder.instance.score += levelNumber;

		if (ScoreHolder.instance.score > ScoreHolder.bestScore) {
			ScoreHolder.bestScore = ScoreHolder.instance.score;
		}

		listener.showScore((streak + 1) * levelNumber);
	}

	private void advanceRow() {
		TileRow row = rows.get(currentIndex);
		row.setFrozen(true);

		currentIndex++;
		addScore();

		if (Prefs.isSoundOn()) {
			Assets.lifeSound.play(0.5f, 1, 0);
		}
	}

	private void applyColors() {
		// Restores the skin colors after a boost or at the finish.
		presenter.setColors(Color.valueOf(skin.ball), Color.valueOf(skin.tail), true);
		effects.setTailColor(StyleRegistry.getInstance().getAccent());
	}

	private void paintRow() {
		TileRow row = rows.get(currentIndex);

		// The palette repeats across the row; with 3 colors and 5 tiles, the tiles get colors
		// 0,1,2,0,1.
		Color[] palette = StyleRegistry.getInstance().getPalette();
		int i = 0;
		for (Tile tile : row.getTiles()) {
			tile.setFillColor(palette[i]);

			i++;
			if (palette.length <= i) {
				i = 0;
			}
		}
	}

	public BallPresenter getPresenter() {
		return presenter;
	}

	public Color[] getBgColors() {
		return bgColors;
	}

	public float getProgress() {
		return progress;
	}

	public List<TileRow> getRows() {
		return rows;
	}

	public SkinInfo getSkin() {
		return skin;
	}

	public void loadBall(BallInfo ballInfo) {
		presenter.setModel(ballInfo.model);
		presenter.setStyle(ballInfo.style);
		// Needs the skin from setup, and the presenter that setup creates.
		presenter.setColors(Color.valueOf(skin.ball), Color.valueOf(skin.tail), true);
		pendingSetup = true;
	}

	public void setup(int levelIndex, List<TileRow> rows, SkinInfo skin) {
		this.levelNumber = levelIndex + 1;
		this.rows = rows;
		this.currentIndex = 0;
		this.skin = skin;
		this.lost = false;
		this.finished = false;
		this.animIndex = 0;
		this.initialized = false;
		this.paused = false;
		this.dropping = false;
		this.tailStarted = false;
		this.streak = 0;
		this.boosted = false;
		this.nextBonusAt = 2;
		// The new presenter has no view, so a renderer must be attached through
		// getPresenter().setView before update calls show.
		this.presenter = new BallPresenter();

		// Each row takes 1.4 units, so 10 rows give 14.
		this.totalHeight = this.rows.size() * 1.4f;

		this.bgColors = new Color[skin.bg.length];
		for (int i = 0; i < this.bgColors.length; i++) {
			this.bgColors[i] = Color.valueOf(skin.bg[i]);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean tryHitWall() {
		// Refused during a boost, and only allowed when the current row has wall tiles the judge
		// reports hits on.
		if (!boosted && rows.get(currentIndex).hasWalls() && judge.hasHits(rows.get(currentIndex))) {
			lost = true;
			effects.stopTail();

			if (Prefs.isSoundOn()) {
				Assets.kickSound.play(0.02f, 2.0f, 0.0f);
			}

			return true;
		}
		return false;
	}

	public void setJudge(LandingResolver judge) {
		this.judge = judge;
	}

	public void setListener(BallController listener) {
		this.listener = listener;
	}

	public void setEffects(ParticleEffects effects) {
		this.effects = effects;
	}


	public void setPaused(boolean value) {
		paused = value;
	}

	public void update() {
		if (pendingSetup) {
			presenter.setHeight(0);
			presenter.show();

			timer = 0;
			flip = false;
			effects.setTailColor(StyleRegistry.getInstance().getAccent());

			pendingSetup = false;
		}
		if (paused) {
			return;
		}

		timer += 0.016f;

		if (!initialized) {
			// Places the first six rows with no extra spin, so the round needs at least six rows.
			for (int i = 0; i < 6; i++) {
				TileRow row = rows.get(animIndex);
				row.spin(0);
				animIndex++;
			}

			initialized = true;
		}

		if (lost || boosted) {
			presenter.advanceSquash(0.016f);
		}

		for (TileRow row : rows) {
			if (row.isFrozen() && row.isAnimating()) {
				row.fadeIn(0.016f);
			}
		}

		// One second after finishing, a loss reports the fraction of rows cleared (3 of 12 gives
		// 0.25) and pauses. Otherwise the next level is built after 5 s.
		if (finished) {
			if (timer > 1) {
				if (lost) {
					listener.showProgress((float) currentIndex / rows.size());
					paused = true;
				} else if (timer > 5) {
					listener.nextLevel();
				}
			}

			return;
		}

		// A loss ends the round on the next update, with the effect rising from the ball's
		// height.
		if (lost) {
			finished = true;
			timer = 0;

			effects.raise(presenter.getHeight());
			return;
		}

		for (TileRow row : rows) {
			if (!row.isFrozen() && row.isAnimating()) {
				for (Tile tile : row.getTiles()) {
					if (tile.isSwinging()) {
						tile.swing(0.016f);
					}
				}
			}
		}

		// With currentIndex 3, row position -0.5 and totalHeight 14, progress is (-0.5+5.6)/14,
		// about 0.36. Reaching 1 ends the round.
		progress = currentIndex != 0
				? (rows.get(currentIndex).getPosition() + (currentIndex + 1) * 1.4f) / totalHeight : 0;

		if (progress >= 1) {
			finished = true;
			timer = 0;

			addScore();
			paintRow();
			applyColors();

			effects.stopTail();
			effects.startFirework();

			if (Prefs.isSoundOn()) {
				Assets.fireworkSound.play(1.0f, 0.65f, 0.0f);
			}
		}
		if (!dropping && !lost) {

			if (timer > 0.3f) {
				if (flip) {
					presenter.setHeight(0);

					// A boost skips the judge and drops through whatever row is below.
					if (boosted) {
						dropping = true;
						boosted = false;
					} else {
						result = judge.classify(rows.get(currentIndex));
						// BUR loses and FLOOR bounces again. Any other result drops through to
						// the next row, except on the last one.
						if (result.equals("BUR")) {
							lost = true;

							land(judge.getHit());
							timer = 0;
						} else if (result.equals("FLOOR")) {
							land(judge.getHit());
							timer = 0;
						} else if (currentIndex < rows.size() - 1) {
							dropping = true;
							advanceRow();
						}
					}
				} else {
					// At the top of the rise, the timer restarts so the falling half begins.
					timer = 0;

					if (Prefs.isSoundOn()) {
						Assets.musicSound.play(0.1f, 2.0f, 0.0f);
					}
				}

				flip = !flip;
			} else {
				presenter.bounce(timer, flip);
			}
		} else if (rows.get(currentIndex).getPosition() < 0) {
			float linearTimer = timer >= 0.7f ? 0.7f : timer;
			for (TileRow row : rows) {
				if (row.isAnimating()) {
					row.shift(linearTimer * linearTimer * 3 * 0.25f / 2);
				}
			}
			presenter.pulse();

			if (!tailStarted) {
				effects.startTail();
				tailStarted = true;
			}
		} else {
			if (animIndex < rows.size()) {
				TileRow row = rows.get(animIndex);
				// The new row is placed below the current one; for example, animIndex 8 with
				// currentIndex 2 gives position -8.4.
				row.setPosition((-animIndex + currentIndex) * 1.4f);
				row.spin(phase);

				animIndex++;
			}

			result = judge.classify(rows.get(currentIndex));
			if (!result.equals("FALL")) {
				int i = 0;
				// Puts every live row back on the 1.4 grid, counted by its index in the list, so
				// shifting errors don't add up.
				for (TileRow row : rows) {
					if (!row.isFrozen() && row.isAnimating()) {
						float pos = (-i + currentIndex) * 1.4f;
						// keep the landing row just below zero
						if (pos == 0) {
							pos = -0.001f;
						}

						row.setPosition(pos);
					}

					i++;
				}
				dropping = false;
				timer = 0;

				// A boosted landing breaks through this row too and counts as one more row
				// cleared.
				if (boosted && currentIndex < rows.size() - 1) {
					paintRow();

					streak++;

					advanceRow();
					applyColors();
				} else if (result.equals("BUR")) {
					lost = true;
				}

				// A landing that finished the round this frame shows the firework instead of
				// landing effects.
				if (!finished) {
					land(judge.getHit());
				}

				streak = 0;
				effects.stopTail();
				tailStarted = false;
			} else if (currentIndex < rows.size() - 1) {
				streak++;
				advanceRow();
			}

			// Any landing resets streak to 0 just above, so only rows fallen through in a row
			// reach this. The first boost comes on the second such row, the next on the third.
			if (!boosted && streak == nextBonusAt) {
				boosted = true;

				Color boostColor = Color.RED;
				presenter.setColors(boostColor, boostColor, false);
				effects.setTailColor(boostColor);
				nextBonusAt++;
			}
		}
	}

	/**
	 * The angle is also stored, so rows placed later can match it; frozen rows and rows that have
	 * stopped animating stay still.
	 */
	public void turn(float degrees) {
		phase += degrees;
		phase = LevelBuilder.normalizeAngle(phase);

		for (TileRow row : rows) {
			if (row.isFrozen() || !row.isAnimating()) {
				continue;
			}

			row.advancePhase(degrees);
		}
	}
}
