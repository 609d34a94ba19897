/*
 * Links a RoundController round to its GameScreen. The constructor builds a GroupView for each
 * tile row up to the last one. That last row also gets the tube model, tinted with the skin's tube
 * color and published as GameScreen.overlayInstance. The other methods forward to the round or the
 * screen: they turn the tower, hide and show the HUD, swap the ball view, advance a level and show
 * popups. showProgress also paces interstitials through static JumpBallGame state.
 */
package com.evdatix.jumpball.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.evdatix.jumpball.JumpBallGame;
import com.evdatix.jumpball.AndroidLauncher;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.ConfigStore;
import com.evdatix.jumpball.config.BallInfo;
import com.evdatix.jumpball.game.RoundController;
import com.evdatix.jumpball.game.TileRow;
import com.evdatix.jumpball.render.BallRenderer;
import com.evdatix.jumpball.render.ParticleRenderer;
import com.evdatix.jumpball.scene2.BallView;
import com.evdatix.jumpball.scene2.GroupView;
import com.evdatix.jumpball.screen.menu.loading.ProgressScreen;
import app.ui.popup.PopupManager;
import com.evdatix.jumpball.scene.model.registry.GameScreen;

public class BallController {
    RoundController level;
    BallView ballView;
    GameScreen screen;

    public BallController(RoundController level, GameScreen screen) {
        this.level = level;
        this.screen = screen;
        int i = 0;
        // For example, with three rows, rows 0 and 1 get plain views, and row 2 gets the tube and
        // ends the loop. With no rows there are no views and no tube. The views are not stored
        // here.
        for (TileRow row : level.getRows()) {

            if (i != level.getRows().size() - 1) {
                new GroupView(new ParticleRenderer(row));

            } else {
                GroupView groupView = new GroupView(new ParticleRenderer(row));

                // the last row also gets the tube model
                final Color color = Color.valueOf(level.getSkin().tube);
                final Model model = Assets.instance.getTubeModel();
                ModelInstance overlayInstance = new ModelInstance(model);
                overlayInstance.materials.get(0).set(ColorAttribute.createDiffuse(color));
                // A black specular color gives the tube no highlights.
                overlayInstance.materials.get(0).set(ColorAttribute.createSpecular(Color.BLACK));

                overlayInstance.transform.setTranslation(0, -8.4f, 0);

                overlayInstance.userData = color;
                GameScreen.overlayInstance = overlayInstance;
                groupView.setRoot(overlayInstance);
                break;
            }
            i++;
        }
    }

    public void showProgress(float progress) {
        PopupManager.getInstance().showPopup(ProgressScreen.class, progress);
        // Counts every showProgress call. An interstitial is requested on counts 2, 4, 6 and so on.
        // The cast requires the platform to be an AndroidLauncher.
        JumpBallGame.adCounter++;
        if (JumpBallGame.adCounter != 1 && JumpBallGame.adCounter % 2 == 0) {
            if (JumpBallGame.platform != null) {
                ((AndroidLauncher) JumpBallGame.platform).showInterstitial();
            }
        }

    }

    /**
     * The round loads the ball config first. The old view is then released before the new one,
     * whose renderer is built on the round's presenter, takes its place.
     */
    public void setBall(int ball) {
        BallInfo ballInfo = ConfigStore.getBall(ball);
        level.loadBall(ballInfo);
        if (ballView != null) {
            ballView.release();
        }
        ballView = new BallView(new BallRenderer(level.getPresenter()));
    }

    public void nextLevel() {
        screen.nextLevel();
    }

    public void resume() {
        level.setPaused(false);
        screen.showHud();
    }

    /**
     * Ignored once the round is finished. The tower turns only when tryHitWall returns false.
     */
    public void turn(float degrees) {
        // tryHitWall runs on every drag step, before any turn.
        if (!level.isFinished()) {
            if (!level.tryHitWall()) {
                level.turn(degrees);
            }
        }
    }

    /**
     * Only forwards to the screen; GameCameraController calls it on each touch.
     */
    public void hideHud() {
        screen.hideHud();

    }

    public void showScore(int points) {
        screen.showScorePopup(points);

    }
}
