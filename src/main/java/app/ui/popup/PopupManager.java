package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdatix.jumpball.screen.menu.loading.ProgressScreen;
import com.evdatix.jumpball.screen.menu.loading.SkinScreen;

import app.stage.GameStage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates, shows and hides popups on the stage
 */
public class PopupManager {
    /**
     * Enumerates the popup types that can be created
     */
    public enum PopupType {
        SKIN {
            @Override
            public Popup create(Object... args) {
                return new SkinScreen();
            }
        },

        GAMEOVER {
            @Override
            public Popup create(Object... args) {
                return new ProgressScreen();
            }
        };

        /**
         * Each type builds a new popup; the args are passed through but neither type shown uses
         * them.
         */
        public abstract Popup create(Object... args);
    }

    /** List of all the popups created on the stage **/
    private List<Popup> openPopups = new ArrayList<>();

    /** List of all popup visible in the game **/
    private Set<Popup> visiblePopups = new LinkedHashSet<>();

    /** Static instance **/
    private static PopupManager instance;

    private GameStage stage;

    private Popup topPopup;

    /** Create a single instance for the whole game **/
    public static PopupManager getInstance() {
        // Created on first call. setStage must be called before createPopup, which adds to the
        // stage.
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * Creates a popup of the given type and add to the popup list
     * @param popupType the type of the popup
     */
    public void createPopup(PopupType popupType, Object... args) {
        //Create the object
        Popup newPopup = popupType.create(args);

        //Layout the actor
        newPopup.layout();

        //Add to the stage
        stage.addActor(newPopup);

        //Add to the list
        openPopups.add(newPopup);
    }

    /**
     * Return the current stage **/
    public GameStage getStage() {
        return stage;
    }

    /**
     * Hide the top popup
     * @return whether the top popup has been hidden
     */
    public boolean hideTopPopup() {
        if (topPopup != null) {
            // Hides the first open popup of the top popup's class, which may be another instance
            // if several share that class.
            hidePopup(topPopup.getClass());
            return true;
        }
        return false;
    }

    /**
     * Hide popup specified by class
     * @param tPopupClass the popup class
     * @param <TPopup> the popup type
     */
    public <TPopup extends Popup> void hidePopup(Class<TPopup> tPopupClass) {
        // Only the first open popup matching the class is hidden; nothing happens when none
        // matches. The cast below requires a HiddenPopup.
        for (Popup popup : openPopups) {
            //For each open popup, if it's of the specified type
            if (tPopupClass.isInstance(popup)) {
                //Move below the other popups
                popup.setZIndex(1);

                //Hide
                HiddenPopup hiddenPopup = (HiddenPopup) popup;
                // Alpha jumps to 0.5 at once, then fades to 0 over 0.25 s; visibility goes off
                // only after the fade.
                hiddenPopup.addAction(Actions.sequence(
                        Actions.alpha(0.5f),
                        Actions.parallel(
                                Actions.alpha(0, 0.25f)
                        ),
                        Actions.run(new HidePopupRunnable(hiddenPopup))
                ));

                //Set disabled in hierarchy
                hiddenPopup.setTouchable(Touchable.disabled);

                //Set out of visiblePopups
                visiblePopups.remove(popup);

                //Set top popup
                if (visiblePopups.size() > 0) {
                    // The set keeps insertion order, so its last element is the most recently
                    // shown popup still visible.
                    topPopup = (Popup)visiblePopups.toArray()[visiblePopups.size() - 1];
                } else {
                    topPopup = null;
                }

                //Break
                break;
            }
        }
    }

    /**
     * Set the popup stage
     * @param stage the associated stage
     */
    public void setStage(GameStage stage) {
        this.stage = stage;

        //Clear popups
        openPopups.clear();
        // Popups from the previous stage are dropped from both collections.
        visiblePopups.clear();
        topPopup = null;
    }

    /**
     * Show popup specified by class
     * @param tPopupClass the popup class
     * @param <TPopup> the popup type
     */
    public <TPopup extends Popup> void showPopup(Class<TPopup> tPopupClass, Object... instantiateArgs) {
        for (Popup popup : openPopups) {
            //For each open popup, if it's of the specified type
            if (tPopupClass.isInstance(popup)) {
                //Change z-index, so that it will be the top-most popup
                int maxZ = 2;
                // Hidden popups sit at z-index 1, shown ones above 2. Example: visible popups at 3
                // and 5 give 6; with none visible the popup gets 3.
                for (Popup p : visiblePopups) {
                    if (maxZ < p.getZIndex()) {
                        maxZ = p.getZIndex();
                    }
                }
                popup.setZIndex(maxZ + 1);

                //Pass arguments to the popups
                popup.setArgs(instantiateArgs);

                //Show
                HiddenPopup hiddenPopup = (HiddenPopup) popup;
                // Made visible first so the fade from 0.5 to 1 over 0.25 s is drawn.
                hiddenPopup.setVisible(true);
                // Showing an already visible popup keeps its old place in visiblePopups, though
                // topPopup still points to it.
                // A hide still fading out is dropped, so its end no longer hides the popup.
                hiddenPopup.clearActions();
                hiddenPopup.addAction(Actions.sequence(
                        Actions.alpha(0.5f),
                        Actions.parallel(
                                Actions.alpha(1f, 0.25f)
                        )
                ));

                //Set enabled in hierarchy
                hiddenPopup.setTouchable(Touchable.enabled);

                //Add last to visiblePopups (topmost popup)
                visiblePopups.add(popup);

                //Set top popup
                topPopup = popup;

                //Break
                break;
            }
        }
    }
}
