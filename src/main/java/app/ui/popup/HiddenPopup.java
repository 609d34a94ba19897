package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A popup that is not shown at startup and can be shown with actions
 */
public abstract class HiddenPopup extends Popup {

    /**
     * Alpha, visibility and touchability all start hidden; showPopup turns all three back on.
     */
    public HiddenPopup() {
        //Set disabled, the popup takes no touch input until shown
        setTouchable(Touchable.disabled);

        //Set all alpha to 0
        setColor(getColor().r, getColor().g, getColor().b, 0f);

        //Set hidden
        setVisible(false);
    }
}
