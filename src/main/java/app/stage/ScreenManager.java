package app.stage;

import com.badlogic.gdx.Game;
import com.evdatix.jumpball.scene.model.registry.GameScreen;
import com.evdatix.jumpball.scene.model.registry.LoadingScreen;

/**
 * Builds the screens and shows them through the game, one at a time
 */
public class ScreenManager {
    /**
     * Enumerates the screens that can be shown
     */
    public enum ScreenType {
        LOADING {
            @Override
            public GameStage create() {
                return new LoadingScreen();
            }
        },

        GAME {
            @Override
            public GameStage create() {
                return new GameScreen();
            }
        };

        public abstract GameStage create();
    }

    /** Static instance **/
    private static ScreenManager instance;

    private Game game;

    private GameStage current;

    /** Create a single instance for the whole game **/
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Hands over the game that shows the screens
     * @param game the game
     */
    public void initialize(Game game) {
        this.game = game;
    }

    /**
     * Builds a screen of the given type, shows it and frees the previous one
     * @param screenType the type of the screen
     */
    public void setScreen(ScreenType screenType) {
        GameStage previous = current;
        current = screenType.create();
        current.buildStage();
        current.init();
        game.setScreen(current);
        if (previous != null) {
            previous.dispose();
        }
    }

    /**
     * Frees the current screen
     */
    public void dispose() {
        if (current != null) {
            current.dispose();
            current = null;
        }
    }
}
