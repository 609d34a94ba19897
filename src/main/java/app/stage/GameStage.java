package app.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdatix.jumpball.assets.Assets;

/**
 * A stage that is also a screen. ScreenManager calls buildStage, then init, before it is shown.
 */
public abstract class GameStage extends Stage implements Screen {
    /** Skin from the loaded assets **/
    protected final Skin skin = Assets.instance.skin;

    /** The clear colour of each frame **/
    private final Color color = new Color(Color.BLACK);

    /** Set once the stage is freed, so a frame that switched screens stops drawing it **/
    protected boolean disposed;

    /**
     * Adds the actors of the screen
     */
    public abstract void buildStage();

    /**
     * Sets up what the screen needs beyond its actors, after buildStage
     */
    protected abstract void init();

    /**
     * Called each frame before the actors act
     * @param delta the frame time
     */
    protected void update(float delta) {
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(color.r, color.g, color.b, color.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        update(delta);
        if (disposed) {
            return;
        }
        act(delta);
        draw();
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
    }
}
