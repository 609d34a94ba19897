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
	private int levelSize;

	private float phase;
	private String result;

	private List<TileRow> rows;
	private int currentIndex;
	private int animIndex = 0;
	private boolean finished;
	private SkinInfo skin;
	private boolean launched;
	private ParticleEffects screen;
	private BallController listener;
	private LandingResolver judge;
	private float progress;
	private boolean flip;
	private BallPresenter presenter;

	private float timer;
	private float totalWidth;
	private int streak;

	private boolean boosted;
	private int nextBonusAt = 2;
	private boolean settling;

	private Color[] bgColors;
	private boolean paused;
	private boolean pendingSetup;
	private boolean pausing;
	private boolean initialized;

	/**
	 * A plain landing gets the small rebound; after a launch or during a boost, the effect rises
	 * from the ball's height.
	 */
	private void startTurn(Tile piece) {
		screen.setReboundColor(StyleRegistry.getInstance().getCurrentColor());
		piece.addBlot();

		if (!launched && !boosted) {
			screen.startSmallRebound();
		} else {
			screen.raise(presenter.getHeight());
		}

		if (Prefs.isSoundOn()) {
			Assets.kickSound.play(0.02f, 2.0f, 0.0f);
		}
	}

	/**
	 * The score gains levelSize, but the listener gets the streak-weighted value, e.g. streak 2 at
	 * level index 1 gives 6.
	 */
	private void addScore() {
		ScoreHolder.instance.score += levelSize;

		if (ScoreHolder.instance.score > ScoreHolder.bestScore) {
			ScoreHolder.bestScore = ScoreHolder.instance.score;
		}

		listener.applyTouch((streak + 1) * levelSize);
	}

	/**
	 * The row is frozen before the index moves on, so it stops swinging and starts fading in.
	 */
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
		presenter.setColors(Color.valueOf(skin.ball), Color.valueOf(skin.tail), true);
		screen.setTailColor(StyleRegistry.getInstance().getAccent());
	}

	/**
	 * Colours cycle through the palette: 3 colours over 5 tiles gives 0,1,2,0,1.
	 */
	private void paintRow() {
		TileRow row = rows.get(currentIndex);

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
		presenter.setColors(Color.valueOf(skin.ball), Color.valueOf(skin.tail), true);
		pendingSetup = true;
	}

	public void setup(int levelIndex, List<TileRow> rows, SkinInfo skin) {
		// Points per row; level index 0 scores 1.
		this.levelSize = levelIndex + 1;
		this.rows = rows;
		this.currentIndex = 0;
		this.skin = skin;
		this.launched = false;
		this.finished = false;
		this.animIndex = 0;
		this.initialized = false;
		this.paused = false;
		this.pausing = false;
		this.settling = false;
		this.streak = 0;
		this.boosted = false;
		this.nextBonusAt = 2;
		this.presenter = new BallPresenter();

		// Rows are spaced 1.4 apart, so 10 rows span 14.
		this.totalWidth = this.rows.size() * 1.4f;

		this.bgColors = new Color[skin.bg.length];
		for (int i = 0; i < this.bgColors.length; i++) {
			this.bgColors[i] = Color.valueOf(skin.bg[i]);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean tryLaunch() {
		// Refused during a boost, and only allowed when the current row has locked tiles the judge
		// reports hits on.
		if (!boosted && rows.get(currentIndex).hasWalls() && judge.hasHits(rows.get(currentIndex))) {
			launched = true;
			screen.stopTail();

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

	public void setScreen(ParticleEffects screen) {
		this.screen = screen;
	}


	public void setPaused(boolean value) {
		paused = value;
	}

	public void update() {
		// Applied before the pause check, so a newly loaded ball resets even while paused.
		if (pendingSetup) {
			presenter.setHeight(0);
			presenter.show();

			timer = 0;
			flip = false;
			screen.setTailColor(StyleRegistry.getInstance().getAccent());

			pendingSetup = false;
		}
		if (paused) {
			return;
		}

		// Fixed step per call, whatever the real frame time.
		timer += 0.016f;

		if (!initialized) {
			// Spins the first six rows in at phase 0. The list needs at least six rows, and
			// animIndex continues from 6.
			for (int i = 0; i < 6; i++) {
				TileRow row = rows.get(animIndex);
				row.spin(0);
				animIndex++;
			}

			initialized = true;
		}

		if (launched || boosted) {
			presenter.advanceSquash(0.016f);
		}

		for (TileRow row : rows) {
			if (row.isFrozen() && row.isAnimating()) {
				row.fadeIn(0.016f);
			}
		}

		// One second after finishing, a launch reports the fraction of rows cleared (3 of 12 gives
		// 0.25) and pauses. Otherwise the ball is shown after 5 s.
		if (finished) {
			if (timer > 1) {
				if (launched) {
					listener.update((float) currentIndex / rows.size());
					paused = true;
				} else if (timer > 5) {
					listener.showBall();
				}
			}

			return;
		}

		// A launch ends the round on the next update, with the effect rising from the ball's
		// height.
		if (launched) {
			finished = true;
			timer = 0;

			screen.raise(presenter.getHeight());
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

		// With 10 rows, index 4 and position 0, this gives 7/14 = 0.5. It is 0 on the first row.
		progress = currentIndex != 0
				? (rows.get(currentIndex).getPosition() + (currentIndex + 1) * 1.4f) / totalWidth : 0;

		if (progress >= 1) {
			finished = true;
			timer = 0;

			addScore();
			paintRow();
			applyColors();

			screen.stopTail();
			screen.startFirework();

			if (Prefs.isSoundOn()) {
				Assets.fireworkSound.play(1.0f, 0.65f, 0.0f);
			}
		}
		if (!pausing && !launched) {

			// Every 0.3 s the half-bounce flips: at the apex the timer restarts, and at landing
			// the current row is judged.
			if (timer > 0.3f) {
				if (flip) {
					presenter.setHeight(0);

					if (boosted) {
						pausing = true;
						boosted = false;
					} else {
						result = judge.classify(rows.get(currentIndex));
						// BUR launches and FLOOR bounces again. Any other result drops through to
						// the next row, except on the last one.
						if (result.equals("BUR")) {
							launched = true;

							startTurn(judge.getHit());
							timer = 0;
						} else if (result.equals("FLOOR")) {
							startTurn(judge.getHit());
							timer = 0;
						} else if (currentIndex < rows.size() - 1) {
							pausing = true;
							advanceRow();
						}
					}
				} else {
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
			// Drop speed grows with time and is capped at 0.7 s, so it is at most 0.18375 per
			// update.
			float linearTimer = timer >= 0.7f ? 0.7f : timer;
			for (TileRow row : rows) {
				if (row.isAnimating()) {
					row.shift(linearTimer * linearTimer * 3 * 0.25f / 2);
				}
			}
			presenter.pulse();

			// Starts the tail once per drop.
			if (!settling) {
				screen.startTail();
				settling = true;
			}
		} else {
			// Spins in one more row per update until all rows are placed.
			if (animIndex < rows.size()) {
				TileRow row = rows.get(animIndex);
				row.setPosition((-animIndex + currentIndex) * 1.4f);
				row.spin(phase);

				animIndex++;
			}

			result = judge.classify(rows.get(currentIndex));
			if (!result.equals("FALL")) {
				int i = 0;
				for (TileRow row : rows) {
					if (!row.isFrozen() && row.isAnimating()) {
						// i counts every row, frozen ones too, so spacing stays 1.4 relative to
						// the current row.
						float pos = (-i + currentIndex) * 1.4f;
						// keep the landing row just below zero
						if (pos == 0) {
							pos = -0.001f;
						}

						row.setPosition(pos);
					}

					i++;
				}
				pausing = false;
				timer = 0;

				// While boosted, the landing row is smashed as well: it is painted, counted and
				// passed.
				if (boosted && currentIndex < rows.size() - 1) {
					paintRow();

					streak++;

					advanceRow();
					applyColors();
				} else if (result.equals("BUR")) {
					launched = true;
				}

				if (!finished) {
					startTurn(judge.getHit());
				}

				// Any landing resets the streak.
				streak = 0;
				screen.stopTail();
				settling = false;
			} else if (currentIndex < rows.size() - 1) {
				streak++;
				advanceRow();
			}

			// The test is equality, and the threshold grows after each bonus, so bonuses need 2,
			// then 3, then more consecutive drops.
			if (!boosted && streak == nextBonusAt) {
				boosted = true;

				Color gold = Color.RED;
				presenter.setColors(gold, gold, false);
				screen.setTailColor(gold);
				nextBonusAt++;
			}
		}
	}

	public void advanceWobble(float deltaTime) {
		phase += deltaTime;
		phase = LevelBuilder.normalizeAngle(phase);

		for (TileRow row : rows) {
			if (row.isFrozen() || !row.isAnimating()) {
				continue;
			}

			row.advancePhase(deltaTime);
		}
	}
}
