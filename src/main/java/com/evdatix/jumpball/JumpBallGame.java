/*
 * libGDX entry point that keeps the platform Callback and an ad counter in static fields that
 * scene code reads. It loads the shared assets and starts ScreenManager at the loading screen.
 * dispose frees the skin, the asset manager and the screen manager after Game's own cleanup.
 */
package com.evdatix.jumpball;

import app.stage.ScreenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.Callback;

public class JumpBallGame extends Game {

    public static Callback platform;
    /**
     * Raised by BallController.showProgress and never reset here.
     */
    public static int adCounter;

    public JumpBallGame(Callback platform) {
        super();
        JumpBallGame.platform = platform;
    }

    /**
     * Loads the assets, then opens the loading screen, which switches to the game once the models
     * are in.
     */
    @Override
    public void create() {
        Assets.instance.load(new AssetManager());
        ScreenManager.getInstance().initialize(this);
        ScreenManager.getInstance().setScreen(ScreenManager.ScreenType.LOADING);
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.instance.skin.dispose();
        Assets.instance.assetManager.dispose();
        ScreenManager.getInstance().dispose();
    }
}
