package app.config;

import androidx.core.app.a_2;

import com.badlogic.gdx.backends.android.l;

public class ScreenMetrics {

    /**
     * Screen size and scaling rate for items
     */
    public static final float screenWidth = ((l) a_2.b_4).j();
    public static final float screenHeight = ((l) a_2.b_4).i();

    static {
        // The width is read once more; the value is not used
        ((l) a_2.b_4).j();
    }

    /**
     * Scale relative to an 800-unit reference height; example: a screen 1600 high gives 2.
     */
    public static float baseScale = screenHeight / 800f;
    public static float extraScale;
    public static float zoom = 1f;
}
