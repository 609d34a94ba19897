/*
 * Click handler that opens the skin chooser popup with the screen's ball as its argument, then
 * hides the screen's HUD and pauses its level so play stops while skins are chosen.
 */
package com.evdatix.jumpball.scene.model.registry;

import app.ui.popup.PopupManager;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.screen.menu.loading.SkinScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartListener extends ClickListener
{
    final GameScreen screen;

    StartListener(GameScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        Assets.playButtonSound();
        // SkinScreen.setArgs casts its first argument to BallController, so screen.ball must be
        // one.
        PopupManager.getInstance().showPopup(SkinScreen.class, screen.ball);
        screen.hideHud();
        screen.level.setPaused(true);
    }
}
