package com.evdatix.jumpball;

import b.b.a.d;

import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.Callback;

public class JumpBallGame extends d {

    /**
     * Stored statically for game code. Each new instance replaces it. adCounter is advanced by
     * BallController.update.
     */
    public static Callback platform;
    public static int adCounter;

    public JumpBallGame(Callback platform) {
        super();
        JumpBallGame.platform = platform;
    }

    @Override
    public void a() {
        super.a();
        Assets.instance.skin.dispose();
        Assets.instance.assetManager.dispose();
        b.d.a.a.d.c().a();
    }
}
