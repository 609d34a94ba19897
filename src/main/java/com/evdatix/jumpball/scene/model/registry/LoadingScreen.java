/*
 * Shows a title and a lime bar while assets load, easing the drawn fill toward the asset manager's
 * real progress and switching to the game screen once loading is done and the bar has caught up.
 * The banner is kept hidden on every update.
 */
package com.evdatix.jumpball.scene.model.registry;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.evdatix.jumpball.AndroidLauncher;
import com.evdatix.jumpball.JumpBallGame;
import com.evdatix.jumpball.assets.Assets;
import app.config.ScreenMetrics;
import app.stage.GameStage;
import app.stage.ScreenManager;
import app.ui.fonts.ShaderLabel;

public class LoadingScreen extends GameStage {
    /**
     * Displayed fill fraction, eased toward the asset manager's progress in update.
     */
    private float progress;
    private ShapeRenderer shapeRenderer;
    private ShaderLabel titleLabel;

    @Override
    public void render(float delta) {
        super.render(delta);
        // The switch to the game screen frees this one, and its bar with it.
        if (disposed)
            return;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.DARK_GRAY);
        // Bar height scales with screen width, e.g. 1080 * 25 / 480 = 56.25 pixels on a 1080-wide
        // screen.
        shapeRenderer.rect(0, ScreenMetrics.screenHeight * 0.15f, ScreenMetrics.screenWidth, ScreenMetrics.screenWidth * 25f / 480f);
        shapeRenderer.setColor(Color.LIME);
        shapeRenderer.rect(0, ScreenMetrics.screenHeight * 0.15f,progress * ScreenMetrics.screenWidth, ScreenMetrics.screenWidth * 25f / 480f);
        shapeRenderer.end();

    }

    @Override
    protected void init() {
        progress = 0f;
        shapeRenderer = new ShapeRenderer();

        setColor(Color.WHITE);
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }

    @Override
    protected void update(float delta) {
        // Closes 10% of the gap each update, so the gap shrinks by a factor of 0.9; from 0 to 1 it
        // takes about 66 updates for the gap to drop below 0.001.
        progress = MathUtils.lerp(progress, Assets.instance.assetManager.getProgress(), 0.1f);
        // Switches only when all three conditions hold and progress has come within 0.001 of
        // getProgress(), so the bar is drawn close to its final width first.
        if (Assets.instance.assetManager.update() && progress >= Assets.instance.assetManager.getProgress() - 0.001f && Assets.instance.loaded)
            ScreenManager.getInstance().setScreen(ScreenManager.ScreenType.GAME);

        // Repeats on every update while this screen is active.
        if (JumpBallGame.platform != null)
            ((AndroidLauncher)JumpBallGame.platform).setBannerVisible(false);
    }

    @Override
    public void buildStage() {
        Table table = new Table();
        table.pad(0);
        table.setFillParent(true);
        table.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        titleLabel = new ShaderLabel("Jump Ball", skin, "RobotoMedium103", "GRAY2");
        titleLabel.setAlignment(Align.center);
        titleLabel.setSize(ScreenMetrics.screenWidth * 1.00f, titleLabel.getHeight());
        titleLabel.setFontScale(ScreenMetrics.baseScale * 0.50f);
        // Bottom padding of half the screen height lifts the title into the upper half.
        table.add(titleLabel).expand().bottom().padBottom(ScreenMetrics.screenHeight * 0.5f);
        titleLabel.setColor(Color.WHITE);
        addActor(table);
    }
}
