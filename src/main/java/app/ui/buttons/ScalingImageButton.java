/*
 * Image button that, when scaling on press is on, shrinks or grows itself around its center while
 * held and returns to full size once released, updating this every frame it draws.
 */
package app.ui.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ScalingImageButton extends ImageButton {

    private float pressedScale = 1.0f;
    private boolean scaleOnPress = false;

    public ScalingImageButton(Skin skin, String styleName) {
        super(skin, styleName);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        //Change scale if hold enabled
        if (scaleOnPress) {
            if (isPressed()) {
                // The origin is reset to the center on each pressed frame, so the scaling stays
                // centered even after the button is resized.
                setOrigin(getWidth() / 2, getHeight() / 2);
                setScale(pressedScale);
            } else {
                setScale(1f);
            }
        }

        //Draw
        super.draw(batch, parentAlpha);
    }
}
