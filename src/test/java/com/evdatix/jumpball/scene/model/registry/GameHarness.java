/*
 * Sets up libGDX once per process, then lets each instance launch JumpBallGame and play it. boot
 * must run before any other use of Gdx; it installs a fixed 1/60 s frame time and a GL mock whose
 * shaders compile and link. An instance renders frames until the game screen has a ball. It then
 * acts through touches: taps on actors found in the stage tree, and rightward drags whose length
 * sets how far the tower turns. The gap finder scans a row degree by degree to choose each turn.
 */
package com.evdatix.jumpball.scene.model.registry;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import app.stage.GameStage;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdatix.jumpball.JumpBallGame;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.ScoreHolder;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;
import java.nio.IntBuffer;

/**
 * Runs the game on the headless backend with a mocked GL and a 720x1280 screen, frame by frame,
 * and touches it through the input processor the game sets.
 */
public class GameHarness {
    static final int WIDTH = 720, HEIGHT = 1280;
    private static boolean booted;
    JumpBallGame game;

    /**
     * Synchronized and guarded by booted, so tests share one backend in any order. The
     * HeadlessApplication constructor assigns Gdx.graphics and Gdx.input itself, so the overrides
     * must come after it.
     */
    public static synchronized void boot() {
        if (booted) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from calling render; frames run only when the
        // harness calls game.render.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return WIDTH; }
            @Override public int getHeight() { return HEIGHT; }
            @Override public int getBackBufferWidth() { return WIDTH; }
            @Override public int getBackBufferHeight() { return HEIGHT; }
            // With a fixed delta, each rendered frame advances game time by 1/60 s whatever the
            // real time taken.
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            // Stores the processor the game sets so that tap and turn can feed events to it
            // directly.
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        GL20 gl = mock(GL20.class);
        // Non-zero handles let shaders, programs and buffers be created as if valid.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        // Answers status queries by writing into the caller's buffer: compile and link report 1,
        // and the texture-unit limit reports 16. Any other query leaves the buffer as it was.
        doAnswer(i -> status(i.getArgument(1), GL20.GL_COMPILE_STATUS, i.getArgument(2), 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> status(i.getArgument(1), GL20.GL_LINK_STATUS, i.getArgument(2), 1)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        doAnswer(i -> status(i.getArgument(0), GL20.GL_MAX_TEXTURE_IMAGE_UNITS, i.getArgument(1), 16)).when(gl).glGetIntegerv(anyInt(), any());
        // Both fields point at the same mock, so code reading either one sees it.
        Gdx.gl = Gdx.gl20 = gl;
        booted = true;
    }

    /**
     * Writes value into slot 0 of the buffer only when the queried name is the wanted one. It
     * returns null, as doAnswer on a void method needs.
     */
    private static Object status(int name, int wanted, IntBuffer out, int value) {
        if (name == wanted) out.put(0, value);
        return null;
    }

    /** Clears the saved settings and the score kept between games of this process. */
    static void reset() {
        boot();
        Gdx.app.getPreferences("prefs").clear();
        Gdx.app.getPreferences("prefs").flush();
        ScoreHolder.instance.score = 0;
        // The best score is static, so it is cleared as well as the current score.
        ScoreHolder.bestScore = 0;
    }

    void launch() {
        boot();
        // Launched with a null platform, as on desktop, so the share listener only plays its
        // sound.
        game = new JumpBallGame(null);
        game.create();
    }

    /** Starts the game and runs frames until the ball is on the tower and the rows turn. */
    GameScreen start() {
        launch();
        untilBall();
        frames(2);
        return screen();
    }

    void untilBall() {
        // Gives up after 30 seconds of real time; start then returns whatever screen() gives,
        // which is null if no game screen appeared.
        long end = System.currentTimeMillis() + 30000;
        while (!(screen() instanceof GameScreen && screen().ball != null) && System.currentTimeMillis() < end) {
            game.render();
            // Sleeps 2 ms between frames, so the wait is bounded by wall time rather than by a
            // frame count.
            sleep();
        }
    }

    static void sleep() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    GameScreen screen() {
        return game.getScreen() instanceof GameScreen ? (GameScreen) game.getScreen() : null;
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    /** Presses and releases the centre of an actor through the game's input processor. */
    void tap(Actor actor) {
        // Takes the actor's centre in stage coordinates and converts it to screen coordinates with
        // y counted from the top, the form touchDown receives.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        ((GameStage) game.getScreen()).stageToScreenCoordinates(at);
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** Drags across the screen so that the tower turns by about the given degrees. */
    void turn(float degrees) {
        // A full screen width of drag stands for 360 degrees, and the drag always goes right. A
        // turn of -90 becomes 270, a 540 px drag from x = 10 to 550. Inputs below -360 would give
        // a negative length.
        int from = 10, to = from + Math.round((degrees + 360) % 360 / 360f * WIDTH);
        Gdx.input.getInputProcessor().touchDown(from, 1100, 0, 0);
        Gdx.input.getInputProcessor().touchDragged(to, 1100, 0);
        Gdx.input.getInputProcessor().touchUp(to, 1100, 0, 0);
    }

    ImageButton button(String style) {
        // Compares the button's style by identity with the skin's named style, so only buttons
        // built with that exact style object match.
        return find(((GameStage) game.getScreen()).getRoot(), ImageButton.class, a -> a.getStyle() == Assets.instance.skin.get(style, ImageButton.ImageButtonStyle.class));
    }

    Label label(String prefix) {
        return find(((GameStage) game.getScreen()).getRoot(), Label.class, a -> a.getText().toString().startsWith(prefix));
    }

    interface Test<T> { boolean ok(T actor); }

    /**
     * Searches the stage tree depth-first, returning the first match in child order, or null if
     * there is none.
     */
    static <T extends Actor> T find(Group group, Class<T> type, Test<T> test) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor) && test.ok(type.cast(actor))) return type.cast(actor);
            if (actor instanceof Group) {
                T found = find((Group) actor, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first row the ball has not passed. */
    TileRow currentRow() {
        // Returns null once every row is frozen.
        for (TileRow row : screen().level.getRows()) {
            if (!row.isFrozen()) return row;
        }
        return null;
    }

    /** Degrees to turn so that the middle of the widest gap of the row lies under the ball. */
    static float toGap(TileRow row) {
        // Each whole degree d is marked when some tile covers it, with a 2-degree margin on each
        // side.
        boolean[] covered = new boolean[360];
        for (Tile tile : row.getTiles()) {
            float centre = tile.getAngle() + row.getPhase();
            for (int d = 0; d < 360; d++) {
                // off folds d + centre into -180 to 180. For a tile centre of 30 with width 20,
                // degrees 318 to 342 are covered.
                float off = ((d + centre) % 360 + 540) % 360 - 180;
                if (Math.abs(off) <= tile.getWidth() / 2 + 2) covered[d] = true;
            }
        }
        int best = -1, bestLength = 0;
        // From each start degree, measures the free run that follows, wrapping past 359; the
        // earliest longest run wins ties. An empty row gives a run of 360 from degree 0, so the
        // result is 180. A fully covered row leaves best at -1, and the result is -1.
        for (int d = 0; d < 360; d++) {
            int length = 0;
            while (length < 360 && !covered[(d + length) % 360]) length++;
            if (length > bestLength) { bestLength = length; best = d; }
        }
        // Takes the middle of the run and maps it to -180 to 180. A run starting at 300 with
        // length 40 gives 320, returned as -40.
        float target = best + bestLength / 2f;
        return target > 180 ? target - 360 : target;
    }

    /** Turns a gap under the ball and runs frames until the ball drops through it. */
    void dropOnce() {
        turn(toGap(currentRow()));
        // Stops at the first frame with any score, or after 120 frames, so the score must be zero
        // beforehand.
        for (int i = 0; i < 120 && ScoreHolder.instance.score == 0; i++) game.render();
    }

    /** Turns the tower towards gaps until the round is finished or the frames run out. */
    void playThrough(int maxFrames) {
        for (int i = 0; i < maxFrames && !screen().level.isFinished(); i++) {
            TileRow row = currentRow();
            float turn = toGap(row);
            // Turns of 3 degrees or less are skipped, so the tower is dragged only when the gap is
            // clearly off the ball. A frame is rendered each pass either way.
            if (Math.abs(turn) > 3) turn(turn);
            game.render();
        }
    }

}
