/*
 * Fixes the screen size once, when the class first loads, so Gdx.graphics must already exist by
 * then; scales stay changeable.
 */
package app.config;

import com.badlogic.gdx.Gdx;

public class ScreenMetrics {

    /**
     * Screen size and scaling rate for items
     */
    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    /**
     * A 1600-pixel-tall screen gives 2.0.
     */
    public static float baseScale = screenHeight / 800f;
    public static float extraScale;
    public static float zoom = 1f;
}
