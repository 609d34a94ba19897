package com.evdatix.jumpball;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a portrait desktop window, with no platform for ads or sharing.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Jump Ball");
        config.setWindowedMode(720, 1280);
        config.setBackBufferConfig(8, 8, 8, 8, 24, 0, 0);
        new Lwjgl3Application(new JumpBallGame(null), config);
    }
}
