/*
 * Loads and holds the game's shared assets through one static instance: sounds, 3D models, fonts
 * and the UI skin. load() must run first: it queues and finishes the sounds, queues every model
 * and builds the skin, fonts and screen zoom on the spot. The models are only queued there, so the
 * AssetManager must finish loading them before loadModels() reads them into the piece and shape
 * maps. After that the getters hand out the cached Model objects, and playButtonSound() uses the
 * static sound fields that load() fills.
 */
package com.evdatix.jumpball.assets;

import app.config.ScreenMetrics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.Map;

public class Assets {
    /**
     * Eagerly created shared instance; other classes reach the models through it, as in
     * Assets.instance.getBlotModel().
     */
    public static Assets instance = new Assets();
    /**
     * Maps the piece ids used in level config to models. Several ids map to the same file, so they
     * share one Model.
     */
    private Map<String, Model> pieceModels = new HashMap<>();
    private Model tubeModel;
    private Model blotModel;
    private Model tailModel;
    private Map<String, Model> shapeModels = new HashMap<>();
    public Skin skin;
    public boolean loaded;
    public AssetManager assetManager;
    /**
     * Static, so they can be played without the instance. Each stays null until load() has fetched
     * it.
     */
    public static Sound buttonSound, kickSound, fireworkSound, musicSound, lifeSound;

    /**
     * Builds a BitmapFont from the matching .png/.fnt pair under skin/ and registers it in the
     * skin under its own name, so ui_skin.json can refer to it by that name.
     */
    private void loadFont(Skin skin, String name, float scale) {
        // The true flag generates mipmaps, which the MipMapLinearLinear minifying filter below
        // needs.
        Texture texture = new Texture(Gdx.files.internal("skin/" + name + ".png"), true);
        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);

        BitmapFont base = new BitmapFont(Gdx.files.internal("skin/" + name + ".fnt"), new TextureRegion(texture), false);
        base.getData().setScale(scale);
        // The font now owns the texture, so disposing the font, or the skin holding it, frees the
        // texture too.
        base.setOwnsTexture(true);
        skin.add(name, base);
    }

    /**
     * Returns the shape model for an exact key match, or null for an unknown name or when
     * loadModels() has not run yet.
     */
    public Model getShape(String name) {
        for (String type : shapeModels.keySet()) {
            if (type.equals(name)) {
                return shapeModels.get(name);
            }
        }

        return null;
    }

    /**
     * The click of every button, played only while sound is on.
     */
    public static void playButtonSound() {
        if (Prefs.isSoundOn()) {
            buttonSound.play();
        }
    }

    public Model getBlotModel() {
        return blotModel;
    }

    /**
     * Precondition: every model queued in load() must be fully loaded, because AssetManager.get
     * throws for an asset that is not loaded yet.
     */
    public void loadModels() {
        // The same path always yields the same loaded Model, so for example "30", "30a60" and
        // "30b135" all share the piece_02 model.
        pieceModels.put("30", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("30a60", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("30a90", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("60", assetManager.get("models/piece_04.g3db", Model.class));
        pieceModels.put("60a60", assetManager.get("models/piece_04.g3db", Model.class));
        pieceModels.put("90", assetManager.get("models/piece_06.g3db", Model.class));
        pieceModels.put("120", assetManager.get("models/piece_08.g3db", Model.class));
        pieceModels.put("30b", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("30b60", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("30b90", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("30b135", assetManager.get("models/piece_02.g3db", Model.class));
        pieceModels.put("60b", assetManager.get("models/piece_04.g3db", Model.class));
        pieceModels.put("60b60", assetManager.get("models/piece_04.g3db", Model.class));
        pieceModels.put("60b90", assetManager.get("models/piece_04.g3db", Model.class));
        pieceModels.put("90b", assetManager.get("models/piece_06.g3db", Model.class));
        pieceModels.put("360", assetManager.get("models/piece_13.g3db", Model.class));
        pieceModels.put("15w", assetManager.get("models/piece_01w.g3db", Model.class));
        tubeModel = assetManager.get("models/tube2.obj", Model.class);
        blotModel = assetManager.get("models/blot.g3db", Model.class);
        tailModel = assetManager.get("models/tail.g3db", Model.class);
        shapeModels.put("ball", assetManager.get("models/ball.g3db", Model.class));
        shapeModels.put("pool", assetManager.get("models/pool.g3db", Model.class));
        shapeModels.put("star", assetManager.get("models/star.g3db", Model.class));
        shapeModels.put("heart", assetManager.get("models/heart.g3db", Model.class));
        shapeModels.put("basket", assetManager.get("models/basket.g3db", Model.class));
        shapeModels.put("beach", assetManager.get("models/beach.g3db", Model.class));
        shapeModels.put("soft", assetManager.get("models/soft.g3db", Model.class));
        shapeModels.put("tennis", assetManager.get("models/tennis.g3db", Model.class));
        shapeModels.put("football", assetManager.get("models/football.g3db", Model.class));
        shapeModels.put("teapot", assetManager.get("models/teapot.g3db", Model.class));
        shapeModels.put("solid", assetManager.get("models/solid.g3db", Model.class));
        shapeModels.put("geo", assetManager.get("models/geo.g3db", Model.class));
        shapeModels.put("hedra", assetManager.get("models/hedra.g3db", Model.class));
        shapeModels.put("gear", assetManager.get("models/gear.g3db", Model.class));
        shapeModels.put("knot", assetManager.get("models/knot.g3db", Model.class));
        shapeModels.put("hose", assetManager.get("models/hose.g3db", Model.class));

        // The models are in as well, so loaded stays true.
        loaded = true;
    }

    /**
     * Same lookup pattern as getShape(): exact id match, or null when the id is unknown.
     */
    public Model getPieceModel(String id) {
        for (String pieceId : pieceModels.keySet()) {
            if (pieceId.equals(id)) {
                return pieceModels.get(id);
            }
        }

        return null;
    }

    public Model getTailModel() {
        return tailModel;
    }

    public Model getTubeModel() {
        return tubeModel;
    }

    /**
     * Keeps the given AssetManager for loadModels() and runs all setup in a fixed order: sounds
     * first, then config, then queued models, zoom, fonts and skin.
     */
    public void load(AssetManager assetManager) {
        this.assetManager = assetManager;

        // Sounds are queued and finishLoading() is called before they are fetched. Models are
        // queued afterwards and read only in loadModels().
        assetManager.load("sound/button.mp3", Sound.class);
        assetManager.load("sound/kick.mp3", Sound.class);
        assetManager.load("sound/life.mp3", Sound.class);
        assetManager.load("sound/damage.mp3", Sound.class);
        assetManager.load("sound/music.mp3", Sound.class);
        assetManager.load("sound/firework.mp3", Sound.class);

        // Blocks until the six queued sounds are loaded. This must run before the get() calls
        // below, which throw for unloaded assets.
        assetManager.finishLoading();

        buttonSound = assetManager.get("sound/button.mp3");
        kickSound = assetManager.get("sound/kick.mp3");
        lifeSound = assetManager.get("sound/life.mp3");
        musicSound = assetManager.get("sound/music.mp3");
        fireworkSound = assetManager.get("sound/firework.mp3");

        ConfigStore.loadConfig();

        // Only queued here; nothing waits for them, so loadModels() must run later, once the
        // manager has finished.
        assetManager.load("models/piece_02.g3db", Model.class);
        assetManager.load("models/piece_04.g3db", Model.class);
        assetManager.load("models/piece_06.g3db", Model.class);
        assetManager.load("models/piece_08.g3db", Model.class);
        assetManager.load("models/piece_13.g3db", Model.class);
        assetManager.load("models/piece_01w.g3db", Model.class);

        assetManager.load("models/tube2.obj", Model.class);
        assetManager.load("models/blot.g3db", Model.class);
        assetManager.load("models/tail.g3db", Model.class);

        assetManager.load("models/ball.g3db", Model.class);
        assetManager.load("models/pool.g3db", Model.class);
        assetManager.load("models/star.g3db", Model.class);
        assetManager.load("models/heart.g3db", Model.class);
        assetManager.load("models/basket.g3db", Model.class);
        assetManager.load("models/beach.g3db", Model.class);
        assetManager.load("models/soft.g3db", Model.class);
        assetManager.load("models/tennis.g3db", Model.class);
        assetManager.load("models/football.g3db", Model.class);
        assetManager.load("models/teapot.g3db", Model.class);
        assetManager.load("models/solid.g3db", Model.class);
        assetManager.load("models/geo.g3db", Model.class);
        assetManager.load("models/hedra.g3db", Model.class);
        assetManager.load("models/gear.g3db", Model.class);
        assetManager.load("models/knot.g3db", Model.class);
        assetManager.load("models/hose.g3db", Model.class);

        // Picks the zoom from the screen's height-to-width ratio. For example, 1920 over 1080 is
        // about 1.78, which gives 1.0, and 2400 over 1600 is 1.5, which gives 0.8. A ratio below
        // 1.3 leaves zoom at its current value.
        float aspect = ScreenMetrics.screenHeight / ScreenMetrics.screenWidth;
        if (aspect >= 1.7f) {
            ScreenMetrics.zoom = 1.0f;
        } else if (aspect >= 1.6f) {
            ScreenMetrics.zoom = 0.9f;
        } else if (aspect >= 1.5f) {
            ScreenMetrics.zoom = 0.8f;
        } else if (aspect >= 1.4f) {
            ScreenMetrics.zoom = 0.7f;
        } else if (aspect >= 1.3f) {
            ScreenMetrics.zoom = 0.6f;
        }

        skin = new Skin();
        // The font sizes scale only with baseScale; zoom is not applied to them.
        loadFont(skin, "RobotoRegular74", ScreenMetrics.baseScale * 0.3f);
        loadFont(skin, "RobotoMedium74", ScreenMetrics.baseScale * 0.2f);
        loadFont(skin, "RobotoMedium103", ScreenMetrics.baseScale * 0.6f);

        // Derived from the zoom chosen above against a 1080-wide reference. For example, a
        // 1080-wide screen at zoom 0.9 gives 0.9.
        ScreenMetrics.extraScale = ScreenMetrics.zoom * ScreenMetrics.screenWidth / 1080f;
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skin/atlas_1080.txt"));
        // Adds the atlas regions before the JSON is loaded, so the skin file can reference them by
        // name.
        skin.addRegions(atlas);
        // Added as a resource too, so disposing the skin frees the atlas.
        skin.add("atlas_1080", atlas);
        // Loaded last, because its styles refer to the fonts and regions added above.
        skin.load(Gdx.files.internal("skin/ui_skin.json"));

        // Set even though the models are still only queued; loadModels() sets it again afterwards.
        loaded = true;
    }
}
