/*
 * Touch handler for the progress popup. On any touch down it treats the popup manager's stage as
 * the game screen, restarts the level and hides the progress popup.
 */
package com.evdatix.jumpball.screen.menu.loading;

import app.ui.popup.PopupManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.evdatix.jumpball.scene.model.registry.GameScreen;

class ContinueListener extends InputListener
{
    ContinueListener(ProgressScreen progressScreen)
    {
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // The cast assumes the stage is a GameScreen; any other stage throws a ClassCastException.
        GameScreen screen = (GameScreen) PopupManager.getInstance().getStage();
        screen.restartLevel();
        PopupManager.getInstance().hidePopup(ProgressScreen.class);
        // Returning true marks the touch as handled by this listener.
        return true;
    }
}
