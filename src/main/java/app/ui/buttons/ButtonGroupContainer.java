package app.ui.buttons;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;

/**
 * A button group for buttons of one type
 * @param <T> the type of button to be contained
 */
public class ButtonGroupContainer<T extends Button> extends ButtonGroup<T> {
}
