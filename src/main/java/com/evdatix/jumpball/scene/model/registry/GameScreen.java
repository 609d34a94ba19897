/*
 * Runs one level of the ball game: it builds a HUD of labels and buttons, sets up a perspective
 * camera, lights and a level from LevelBuilder, and each frame updates the level, draws the
 * background, the culled model instances, the particle effects, a progress bar and then the stage.
 * The ball controller is created only after the asset manager reports loading finished, and until
 * then the level is not updated. The static instances array is drawn as-is and is cleared in init,
 * nextLevel, restartLevel and dispose. nextLevel and restartLevel rebuild the level and ball but
 * reuse the same judge and effects objects. showScorePopup cycles through five pooled labels.
 */
package com.evdatix.jumpball.scene.model.registry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.evdatix.jumpball.AndroidLauncher;
import com.evdatix.jumpball.JumpBallGame;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.ConfigStore;
import com.evdatix.jumpball.assets.LevelBuilder;
import com.evdatix.jumpball.assets.Prefs;
import com.evdatix.jumpball.assets.ScoreHolder;
import com.evdatix.jumpball.camera.GameCameraController;
import com.evdatix.jumpball.game.RoundController;
import com.evdatix.jumpball.gameplay.rules.AngleScan;
import com.evdatix.jumpball.gameplay.rules.LandingResolver;
import com.evdatix.jumpball.scene.BackgroundRenderer;
import com.evdatix.jumpball.scene.BallController;
import com.evdatix.jumpball.scene.ParticleEffects;
import app.config.ScreenMetrics;
import app.stage.GameStage;
import app.ui.buttons.ScalingImageButton;
import app.ui.fonts.ShaderLabel;
import app.ui.popup.PopupManager;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends GameStage {
	/**
	 * Drawn after the culled instances, without a frustum test, whenever it is non-null; dispose
	 * resets it to null.
	 */
	public static ModelInstance overlayInstance;
	/**
	 * Static, so its contents outlive a screen instance unless cleared; render draws whatever has
	 * been added here.
	 */
	public static Array<ModelInstance> instances = new Array<>();

	private PerspectiveCamera camera;
	private GameCameraController input;
	private ModelBatch modelBatch;
	private Environment environment;
	private LandingResolver judge;
	private ParticleEffects effects;
	private BackgroundRenderer background;
	private InputMultiplexer inputs;

	private Vector3 tmpVector = new Vector3();

	/**
	 * Set once in render after loading ends; it gates level.update and makes the ball setup run
	 * only once.
	 */
	private boolean ballReady;
	/**
	 * Makes the banner call in render happen on one frame only.
	 */
	private boolean adShown;

	RoundController level;
	BallController ball;

	private Table topBar;
	private Table bottomBar;
	private Table root;
	private ShaderLabel levelLabel;
	private ShaderLabel nextLevelLabel;
	private ShaderLabel scoreLabel;
	private ShaderLabel bestLabel;
	private ShapeRenderer shapeRenderer;

	/**
	 * Pool of five popup labels; popIndex picks the next one and wraps from 4 back to 0.
	 */
	private List<ShaderLabel> popLabels = new ArrayList<>();
	private float scoreAnimTime;
	private boolean scoreAnimating;
	private int levelIndex;
	private int lapIndex;
	private int popIndex;

	@Override
	public void buildStage() {
		// The stored level index runs 0..49 within a lap, and the lap count keeps the
		// displayed number continuous across laps.
		levelIndex = Prefs.getLevel();
		lapIndex = Prefs.getLap();

		topBar = new Table(skin);
		bottomBar = new Table(skin);

		ScalingImageButton shareBtn = new ScalingImageButton(skin, "share");
		shareBtn.getImageCell().expand().fill();
		shareBtn.addListener(new ShareListener(this));
		topBar.add(shareBtn).size(ScreenMetrics.screenHeight * 0.095f).expand().left();

		ScalingImageButton rateBtn = new ScalingImageButton(skin, "rate");
		rateBtn.getImageCell().expand().fill();
		rateBtn.addListener(new RateListener(this));
		bottomBar.add(rateBtn).size(ScreenMetrics.screenHeight * 0.095f).expand().left();

		ScalingImageButton soundBtn = new ScalingImageButton(skin, "sound");
		soundBtn.getImageCell().expand().fill();
		soundBtn.addListener(new SoundToggleListener(this));
		bottomBar.add(soundBtn).size(ScreenMetrics.screenHeight * 0.095f).expand().right();

		if (!Prefs.isSoundOn()) soundBtn.setChecked(true);

		ScalingImageButton skinBtn = new ScalingImageButton(skin, "skin");
		skinBtn.getImageCell().expand().fill();
		skinBtn.addListener(new StartListener(this));
		topBar.add(skinBtn).size(ScreenMetrics.screenHeight * 0.095f).expand().right();

		// topBar sits at 15% of screen height and bottomBar 11% higher, so bottomBar is drawn
		// above topBar.
		topBar.setPosition(ScreenMetrics.screenWidth * 0.05f, ScreenMetrics.screenHeight * 0.15f);
		topBar.setSize(ScreenMetrics.screenWidth * 0.9f, ScreenMetrics.screenHeight * 0.095f);

		bottomBar.setPosition(ScreenMetrics.screenWidth * 0.05f, ScreenMetrics.screenHeight * 0.15f + ScreenMetrics.screenHeight * 0.11f);
		bottomBar.setSize(ScreenMetrics.screenWidth * 0.9f, ScreenMetrics.screenHeight * 0.095f);

		root = new Table();
		root.pad(0);
		root.setFillParent(true);

		// Displayed number is 1 + index + 50 * lap, so index 3 in lap 2 shows 104 and the next
		// label shows 105.
		String levelText = Integer.toString(1 + levelIndex + lapIndex * 50);
		String nextLevelText = Integer.toString(2 + levelIndex + lapIndex * 50);
		levelLabel = new ShaderLabel(levelText, skin, "RobotoRegular74", "BLACK");
		levelLabel.setFontScale(ScreenMetrics.baseScale * 0.3f);
		levelLabel.setSize(ScreenMetrics.screenHeight * 0.035f, ScreenMetrics.screenHeight * 0.035f);
		// Right edge lands 0.10 * screenHeight left of center, mirroring nextLevelLabel whose left
		// edge sits the same distance right of center.
		levelLabel.setPosition(ScreenMetrics.screenWidth / 2 - ScreenMetrics.screenHeight * 0.10f - levelLabel.getWidth(), ScreenMetrics.screenHeight * (1 - 0.048f));
		levelLabel.setAlignment(Align.center);

		Image levelBox = new Image(skin, "box_mini");
		levelBox.setSize(ScreenMetrics.screenHeight * 0.035f, ScreenMetrics.screenHeight * 0.035f);
		levelBox.setPosition(ScreenMetrics.screenWidth / 2 - ScreenMetrics.screenHeight * 0.10f - levelLabel.getWidth(), ScreenMetrics.screenHeight * (1 - 0.048f));
		levelBox.setColor(new Color(0.9f, 0.9f, 0.9f, 1f));

		nextLevelLabel = new ShaderLabel(nextLevelText, skin, "RobotoRegular74", "BLACK");
		nextLevelLabel.setFontScale(ScreenMetrics.baseScale * 0.3f);
		nextLevelLabel.setSize(ScreenMetrics.screenHeight * 0.035f, ScreenMetrics.screenHeight * 0.035f);
		nextLevelLabel.setPosition(ScreenMetrics.screenWidth / 2 + ScreenMetrics.screenHeight * 0.10f, ScreenMetrics.screenHeight * (1 - 0.048f));
		nextLevelLabel.setAlignment(Align.center);

		Image nextLevelBox = new Image(skin, "box_mini");
		nextLevelBox.setSize(ScreenMetrics.screenHeight * 0.035f, ScreenMetrics.screenHeight * 0.035f);
		nextLevelBox.setPosition(ScreenMetrics.screenWidth / 2 + ScreenMetrics.screenHeight * 0.10f, ScreenMetrics.screenHeight * (1 - 0.048f));
		nextLevelBox.setColor(new Color(0.9f, 0.9f, 0.9f, 1f));

		scoreLabel = new ShaderLabel("0", skin, "RobotoRegular74", "WHITE");
		scoreLabel.setColor(Color.BLACK);
		scoreLabel.setSize(ScreenMetrics.screenWidth / 2, ScreenMetrics.screenHeight * 0.1f);
		scoreLabel.setPosition(ScreenMetrics.screenWidth / 2 - scoreLabel.getWidth() / 2, ScreenMetrics.screenHeight * 0.875f);
		scoreLabel.setAlignment(Align.center);

		bestLabel = new ShaderLabel("", skin, "RobotoRegular74", "BLACK");
		bestLabel.setFontScale(ScreenMetrics.baseScale * 0.3f);
		updateBestLabel();
		bestLabel.setSize(ScreenMetrics.screenWidth / 2, ScreenMetrics.screenHeight * 0.1f);
		bestLabel.setFontScale(ScreenMetrics.baseScale * 0.4f);
		// Uses scoreLabel's width, which equals this label's own screenWidth / 2, so both are
		// centered the same way.
		bestLabel.setPosition(ScreenMetrics.screenWidth / 2 - scoreLabel.getWidth() / 2, ScreenMetrics.screenHeight * 0.83f);
		bestLabel.setAlignment(Align.center);

		root.addActor(levelBox);
		root.addActor(levelLabel);
		root.addActor(nextLevelBox);
		root.addActor(nextLevelLabel);
		root.addActor(scoreLabel);
		root.addActor(bestLabel);
		root.addActor(topBar);
		root.addActor(bottomBar);

		// Group.addActor first detaches an actor from its current parent, so re-adding these three
		// only moves them to the top of the draw order and refreshes the best text.
		showHud();

		addActor(root);

		PopupManager.getInstance().setStage(this);
		PopupManager.getInstance().createPopup(PopupManager.PopupType.SKIN);
		PopupManager.getInstance().createPopup(PopupManager.PopupType.GAMEOVER);
	}

	@Override
	public void init() {
		// Clears models left in the static array by an earlier screen instance.
		instances.clear();

		// The stage is added first, so HUD touches it handles never reach the camera controller
		// added further down.
		inputs = new InputMultiplexer();
		inputs.addProcessor(this);
		Gdx.input.setInputProcessor(inputs);

		camera = new PerspectiveCamera(70, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(0, 0.85f, 3.5f);
		camera.lookAt(0, -1, 0);

		camera.near = 0.01f;
		camera.far = 30f;

		// Relies on levelIndex having been read from Prefs in buildStage.
		level = LevelBuilder.buildLevel(levelIndex);
		judge = new LandingResolver(new AngleScan());

		effects = new ParticleEffects();
		effects.create(camera);

		level.setJudge(judge);
		level.setEffects(effects);

		background = new BackgroundRenderer();
		background.init();
		background.setColors(level.getBgColors());

		modelBatch = new ModelBatch();

		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.55f, 0.55f, 0.55f, 1f));
		environment.add(new DirectionalLight().set(0.45f, 0.45f, 0.45f, -0.15f, -0.30f, -0.2f));

		input = new GameCameraController(camera);
		inputs.addProcessor(input);

		shapeRenderer = new ShapeRenderer();
		// The rotation persists in the renderer's transform, so the progress bar in render is
		// tilted -30 degrees about the x axis in world space.
		shapeRenderer.rotate(1, 0, 0, -30);

		// Each label starts fully transparent and parked at 57.5% of screen height until
		// showScorePopup uses it.
		for(int i = 0; i < 5; i++) {
			ShaderLabel popLabel = new ShaderLabel("", skin, "RobotoRegular74", "ORANGE");
			popLabel.setSize(ScreenMetrics.screenWidth / 2, ScreenMetrics.screenHeight * 0.2f);
			popLabel.setPosition(ScreenMetrics.screenWidth / 2 - scoreLabel.getWidth() / 2, ScreenMetrics.screenHeight * 0.575f);
			popLabel.setAlignment(Align.center);
			popLabel.addAction(Actions.fadeOut(0));
			root.addActor(popLabel);
			popLabels.add(popLabel);
		}
	}

	@Override
	public void pause() {
		Prefs.saveBestScore();
	}

	@Override
	public void render(float delta) {
		if (ballReady)
			level.update();

		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearDepthf(1f);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// AssetManager.update returns true only when all queued assets are loaded; ballReady then
		// keeps this block from running again.
		if (!ballReady && Assets.instance.loaded && Assets.instance.assetManager.update()) {
			Assets.instance.loadModels();
			ball = new BallController(level, this);
			ball.setBall(Prefs.getBallIndex());
			input.setBallController(ball);
			level.setListener(ball);
			ballReady = true;
		}

		input.update();

		camera.update();
		background.render(camera, level.getProgress());

		modelBatch.begin(camera);

		for (ModelInstance instance : instances) {
			instance.transform.getTranslation(tmpVector);
			Frustum frustum = camera.frustum;
			// a sphere of radius 0.5 around the instance's position has to lie in front of all six planes
			boolean visible = true;
			for (int p = 0; p < 6; p++) {
				Plane plane = frustum.planes[p];
				// Plane distance is normal·p + d, so this culls when the distance is below -0.5,
				// i.e. the whole sphere is behind the plane; with d = 0, a dot of -0.7 is culled
				// and -0.3 is drawn.
				if (plane.normal.x * tmpVector.x + plane.normal.y * tmpVector.y + plane.normal.z * tmpVector.z < -0.5f - plane.d) {
					visible = false;
					break;
				}
			}
			if (visible) {
				modelBatch.render(instance, environment);
			}
		}
		if (overlayInstance != null)
			modelBatch.render(overlayInstance, environment);

		effects.render(modelBatch, environment);

		modelBatch.end();

		// Blending is switched off before the shape pass, so the bar is drawn opaque.
		Gdx.gl.glDisable(GL20.GL_BLEND);

		float progress = level.getProgress();
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.setColor(Color.BLACK);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.6f, 0.6f, 0.6f, 1f));
		// Gray frame 1.1 wide; the lime fill is inset 0.01 vertically and scales with progress, so
		// progress 0.5 gives a fill 0.55 wide.
		shapeRenderer.rect(-0.6f, 1.41f, 1.1f, 0.07f);
		shapeRenderer.setColor(Color.LIME);
		shapeRenderer.rect(-0.6f, 1.42f, 1.1f * progress, 0.05f);
		shapeRenderer.end();


		if(scoreAnimating) {
			scoreAnimTime += delta;
			// sinDeg(t * 720) rises from 0 at t = 0 to 1 at t = 0.125 and returns to 0 at t =
			// 0.25, so the font grows to 0.85 * baseScale and the color lightens to 0.2 gray
			// before both settle back.
			if(scoreAnimTime <= 0.25f) {
				float scale = MathUtils.sinDeg(scoreAnimTime * 180 * 4);
				scoreLabel.setFontScale(ScreenMetrics.baseScale * (0.65f + 0.2f * scale));
				scoreLabel.setColor(new Color(0.2f * scale, 0.2f * scale, 0.2f *scale, 1f));
			} else {
				scoreAnimating = false;
				scoreAnimTime = 0f;
			}

		}

		// The stage is acted and drawn after the 3D pass so the HUD lies on top.
		super.act(delta);
		super.draw();

		// Runs on the first frame where a platform is set; the cast expects that platform to be
		// the Android launcher.
		if (JumpBallGame.platform != null && !adShown) {
			((AndroidLauncher)JumpBallGame.platform).setBannerVisible(true);
			adShown = true;
		}
	}

	/**
	 * The popup shows the points just earned, fades out while rising to 82.5% of screen height
	 * over 0.8 s, then snaps back; the main score label shows ScoreHolder's running total, not
	 * this argument.
	 */
	public void showScorePopup(int score) {

		final ShaderLabel label = popLabels.get(popIndex);
		label.setText("+" + Integer.toString(score));
		label.addAction(Actions.fadeIn(0));
		label.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.8f, Interpolation.linear), Actions.moveTo(ScreenMetrics.screenWidth / 2 - scoreLabel.getWidth() / 2, ScreenMetrics.screenHeight * 0.825f, 0.8f, Interpolation.smoother)), Actions.run(new Runnable() {
			@Override
			public void run() {
				label.setPosition(ScreenMetrics.screenWidth / 2 - scoreLabel.getWidth() / 2, ScreenMetrics.screenHeight * 0.575f);

			}
		})));
		scoreLabel.setText(Integer.toString(ScoreHolder.instance.score));

		// Starts the 0.25 s pulse that render plays on the score label.
		scoreAnimating = true;

		popIndex++;
		if(popIndex == 5) popIndex = 0;
	}

	/**
	 * Undone by showHud, which nextLevel and restartLevel both call.
	 */
	public void hideHud() {
		root.removeActor(bestLabel);
		root.removeActor(topBar);
		root.removeActor(bottomBar);
	}

	@Override
	public void dispose() {
		// Also clears the static fields so a later screen does not draw stale models.
		super.dispose();
		modelBatch.dispose();
		instances.clear();
		popLabels.clear();
		overlayInstance = null;
		effects.dispose();
		background.dispose();
		shapeRenderer.dispose();
	}

	/**
	 * Advances the stored level, wrapping into a new lap after index 49, and rebuilds the level
	 * and ball with the shared judge and effects.
	 */
	public void nextLevel() {
		ConfigStore.clearPicked();
		levelIndex += 1;
		// Cleared before the new level is built, so models of the finished level are no longer
		// drawn.
		instances.clear();
		// Index 49 becomes 50 and wraps to 0 in the next lap, so the display goes from 50 to 51
		// without a jump.
		if (levelIndex != 0 && levelIndex % 50 == 0) {
			levelIndex = 0;
			lapIndex += 1;
			Prefs.setLap(lapIndex);
		}
		// The level is saved on every advance, the lap only when it wraps.
		Prefs.setLevel(levelIndex);
		levelLabel.setText(Integer.toString(1 + levelIndex + lapIndex * 50));
		nextLevelLabel.setText(Integer.toString(2 + levelIndex + lapIndex * 50));
		// The level must exist before the ball controller, which is built from it and then
		// registered as the level's listener.
		level = LevelBuilder.buildLevel(levelIndex);
		level.setJudge(judge);
		level.setEffects(effects);
		ball = new BallController(level, this);
		ball.setBall(Prefs.getBallIndex());
		input.setBallController(ball);
		level.setListener(ball);
		background.setColors(level.getBgColors());
		effects.lowerRebound();
		showHud();
	}

	private void updateBestLabel() {
		bestLabel.setText("best: " + Integer.toString(ScoreHolder.bestScore));
	}

	/**
	 * Rebuilds the same levelIndex with the score reset to 0; a negative best score is raised to
	 * 0.
	 */
	public void restartLevel() {
		ConfigStore.clearPicked();
		ScoreHolder.instance.score = 0;
		if (ScoreHolder.bestScore < 0) ScoreHolder.bestScore = 0;
		scoreLabel.setText("0");
		instances.clear();
		level = LevelBuilder.buildLevel(levelIndex);
		level.setJudge(judge);
		level.setEffects(effects);
		ball = new BallController(level, this);
		ball.setBall(Prefs.getBallIndex());
		input.setBallController(ball);
		level.setListener(ball);
		background.setColors(level.getBgColors());
		effects.lowerRebound();
		showHud();
	}

	/**
	 * Re-adds the three actors hidden by hideHud and refreshes the best-score text.
	 */
	public void showHud() {
		root.addActor(bestLabel);
		root.addActor(topBar);
		root.addActor(bottomBar);
		updateBestLabel();
	}

}
