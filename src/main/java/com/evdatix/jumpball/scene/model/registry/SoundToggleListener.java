/*
 * Click handler that flips the stored sound preference between on and off, then plays the button
 * sound. The screen it holds is only checked for null, and with a null screen every click throws a
 * NullPointerException before the preference changes.
 */
package com.evdatix.jumpball.scene.model.registry;

import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.Prefs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SoundToggleListener extends ClickListener
{
    final GameScreen screen;

    SoundToggleListener(GameScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        if (screen == null)
        {
            throw null;
        }

        if (Prefs.isSoundOn())
        {
            Prefs.setSoundOn(false);
        }
        else
        {
            Prefs.setSoundOn(true);
        }

        Assets.playButtonSound();
    }
}
