/*
 * On a click, plays the button sound and, only when a platform object is set, hands the store link
 * from RateListener to that platform's share method; with no platform the click just makes the
 * sound.
 */
package com.evdatix.jumpball.scene.model.registry;

import com.evdatix.jumpball.AndroidLauncher;
import com.evdatix.jumpball.JumpBallGame;
import com.evdatix.jumpball.assets.Assets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShareListener extends ClickListener
{
    final GameScreen screen;

    ShareListener(GameScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        // Only the Android launcher can share; other hosts pass no platform.
        Assets.playButtonSound();
        // Any platform that is not null is cast to AndroidLauncher, so a platform object of
        // another class would throw ClassCastException here.
        if (JumpBallGame.platform != null)
        {
            ((AndroidLauncher) JumpBallGame.platform).share(RateListener.STORE_LINK);
        }
    }
}
