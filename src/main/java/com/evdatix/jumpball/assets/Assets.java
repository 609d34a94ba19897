package com.evdatix.jumpball.assets;

import app.config.ScreenMetrics;
import com.badlogic.gdx.backends.android.j;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared holder for models, sounds and the UI skin. load() must run before loadModels() and before
 * any getter.
 */
public class Assets {
    public static Assets instance = new Assets();
    private Map<String, Model> pieceModels = new HashMap<>();
    private Model tubeModel;
    private Model blotModel;
    private Model tailModel;
    private Map<String, Model> shapeModels = new HashMap<>();
    public Skin skin;
    public boolean loaded;
    public b.b.a.m.e assetManager;
    /**
     * Set only by load().
     */
    public static b.b.a.n.b_2 buttonSound, kickSound, fireworkSound, musicSound, lifeSound;

    private void loadFont(Skin skin, String name, float scale) {
        // Mipmaps are requested because the minifying filter below samples them.
        Texture texture = new Texture(((j) androidx.core.app.a_2.e).d("skin/" + name + ".png"), true);
        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);

        BitmapFont base = new BitmapFont(((j) androidx.core.app.a_2.e).d("skin/" + name + ".fnt"), new TextureRegion(texture), false);
        base.getData().setScale(scale);
        skin.add(name, base);
    }

    /**
     * Returns null for an unknown name.
     */
    public Model getShape(String name) {
        for (String type : shapeModels.keySet()) {
            if (type.equals(name)) {
                return shapeModels.get(name);
            }
        }

        return null;
    }

    public Model getBlotModel() {
        return blotModel;
    }

    public void loadModels() {
        // Several ids share one model file. Every path here is also queued in load(), so a new
        // file needs an entry there too.
        pieceModels.put("30", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("30a60", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("30a90", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("60", assetManager.h("models/piece_04.g3db", Model.class));
        pieceModels.put("60a60", assetManager.h("models/piece_04.g3db", Model.class));
        pieceModels.put("90", assetManager.h("models/piece_06.g3db", Model.class));
        pieceModels.put("120", assetManager.h("models/piece_08.g3db", Model.class));
        pieceModels.put("30b", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("30b60", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("30b90", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("30b135", assetManager.h("models/piece_02.g3db", Model.class));
        pieceModels.put("60b", assetManager.h("models/piece_04.g3db", Model.class));
        pieceModels.put("60b60", assetManager.h("models/piece_04.g3db", Model.class));
        pieceModels.put("60b90", assetManager.h("models/piece_04.g3db", Model.class));
        pieceModels.put("90b", assetManager.h("models/piece_06.g3db", Model.class));
        pieceModels.put("360", assetManager.h("models/piece_13.g3db", Model.class));
        pieceModels.put("15w", assetManager.h("models/piece_01w.g3db", Model.class));
        // The only model loaded from .obj rather than .g3db.
        tubeModel = assetManager.h("models/tube2.obj", Model.class);
        blotModel = assetManager.h("models/blot.g3db", Model.class);
        tailModel = assetManager.h("models/tail.g3db", Model.class);
        shapeModels.put("ball", assetManager.h("models/ball.g3db", Model.class));
        shapeModels.put("pool", assetManager.h("models/pool.g3db", Model.class));
        shapeModels.put("star", assetManager.h("models/star.g3db", Model.class));
        shapeModels.put("heart", assetManager.h("models/heart.g3db", Model.class));
        shapeModels.put("basket", assetManager.h("models/basket.g3db", Model.class));
        shapeModels.put("beach", assetManager.h("models/beach.g3db", Model.class));
        shapeModels.put("soft", assetManager.h("models/soft.g3db", Model.class));
        shapeModels.put("tennis", assetManager.h("models/tennis.g3db", Model.class));
        shapeModels.put("football", assetManager.h("models/football.g3db", Model.class));
        shapeModels.put("teapot", assetManager.h("models/teapot.g3db", Model.class));
        shapeModels.put("solid", assetManager.h("models/solid.g3db", Model.class));
        shapeModels.put("geo", assetManager.h("models/geo.g3db", Model.class));
        shapeModels.put("hedra", assetManager.h("models/hedra.g3db", Model.class));
        shapeModels.put("gear", assetManager.h("models/gear.g3db", Model.class));
        shapeModels.put("knot", assetManager.h("models/knot.g3db", Model.class));
        shapeModels.put("hose", assetManager.h("models/hose.g3db", Model.class));

        // Leaves loaded false. Only load() sets it to true.
        loaded = false;
    }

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

    public void load(b.b.a.m.e assetManager) {
        this.assetManager = assetManager;

        // Sounds are queued and assetManager.e() is called before they are fetched. Models are
        // queued afterwards and read only in loadModels().
        assetManager.u("sound/button.mp3", b.b.a.n.b_2.class);
        assetManager.u("sound/kick.mp3", b.b.a.n.b_2.class);
        assetManager.u("sound/life.mp3", b.b.a.n.b_2.class);
        assetManager.u("sound/damage.mp3", b.b.a.n.b_2.class);
        assetManager.u("sound/music.mp3", b.b.a.n.b_2.class);
        assetManager.u("sound/firework.mp3", b.b.a.n.b_2.class);

        assetManager.e();

        buttonSound = assetManager.g("sound/button.mp3");
        kickSound = assetManager.g("sound/kick.mp3");
        lifeSound = assetManager.g("sound/life.mp3");
        b.b.a.n.b_2 damageSound = assetManager.g("sound/damage.mp3");
        musicSound = assetManager.g("sound/music.mp3");
        fireworkSound = assetManager.g("sound/firework.mp3");

        // Config is loaded after the sounds and before any model is queued.
        ConfigStore.loadConfig();

        assetManager.u("models/piece_02.g3db", Model.class);
        assetManager.u("models/piece_04.g3db", Model.class);
        assetManager.u("models/piece_06.g3db", Model.class);
        assetManager.u("models/piece_08.g3db", Model.class);
        assetManager.u("models/piece_13.g3db", Model.class);
        assetManager.u("models/piece_01w.g3db", Model.class);

        assetManager.u("models/tube2.obj", Model.class);
        assetManager.u("models/blot.g3db", Model.class);
        assetManager.u("models/tail.g3db", Model.class);

        assetManager.u("models/ball.g3db", Model.class);
        assetManager.u("models/pool.g3db", Model.class);
        assetManager.u("models/star.g3db", Model.class);
        assetManager.u("models/heart.g3db", Model.class);
        assetManager.u("models/basket.g3db", Model.class);
        assetManager.u("models/beach.g3db", Model.class);
        assetManager.u("models/soft.g3db", Model.class);
        assetManager.u("models/tennis.g3db", Model.class);
        assetManager.u("models/football.g3db", Model.class);
        assetManager.u("models/teapot.g3db", Model.class);
        assetManager.u("models/solid.g3db", Model.class);
        assetManager.u("models/geo.g3db", Model.class);
        assetManager.u("models/hedra.g3db", Model.class);
        assetManager.u("models/gear.g3db", Model.class);
        assetManager.u("models/knot.g3db", Model.class);
        assetManager.u("models/hose.g3db", Model.class);

        // Taller screens get a larger zoom. For example, 2340 by 1080 gives about 2.17 and so 1.0,
        // while 1920 by 1200 gives 1.6 and so 0.9. Below 1.3 the zoom keeps its previous value.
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
        // Font sizes follow baseScale.
        loadFont(skin, "RobotoRegular74", ScreenMetrics.baseScale * 0.3f);
        loadFont(skin, "RobotoMedium74", ScreenMetrics.baseScale * 0.2f);
        loadFont(skin, "RobotoMedium103", ScreenMetrics.baseScale * 0.6f);

        // Scales against a 1080-wide layout. For example, a zoom of 0.9 and a width of 1200 give
        // 1.0.
        ScreenMetrics.extraScale = ScreenMetrics.zoom * ScreenMetrics.screenWidth / 1080f;
        TextureAtlas at = new TextureAtlas(((j) androidx.core.app.a_2.e).d("skin/atlas_1080.txt"));
        skin.addRegions(at);
        // Fonts and atlas regions are added first so the JSON can refer to them by name.
        skin.load(((j) androidx.core.app.a_2.e).d("skin/ui_skin.json"));

        loaded = true;
    }
}
