package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdatix.jumpball.assets.Assets;

/**
 * Subclasses build their UI in layout(), which PopupManager calls once before adding the popup to
 * the stage.
 */
public abstract class Popup extends Group {
    /** Skin from the loaded assets **/
    protected final Skin skin = Assets.instance.skin;

    /** The content table of the popup, sets the layout **/
    protected final Table contentTable = new Table(skin);

    /**
     * Called when a popup is created, before it is added to the stage, will layout the ui
     */
    public abstract void layout();

    /**
     * Called when the popup is shown, to pass args to it
     * @param args the arguments
     */
    public void setArgs(Object... args) {

    }
}
