/*
 * Handles a click on the actor it is attached to: it plays the button sound, then asks the libGDX
 * net module to open the game's store page, the same link the share listener hands on.
 */
package com.evdatix.jumpball.scene.model.registry;

import com.evdatix.jumpball.assets.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RateListener extends ClickListener
{
    /** The game's page in the store, also offered by the share button **/
    static final String STORE_LINK = "market://details?id=com.evdatix.jumpball";

    final GameScreen screen;

    RateListener(GameScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        Assets.playButtonSound();
        Gdx.net.openURI(STORE_LINK);
    }
}
