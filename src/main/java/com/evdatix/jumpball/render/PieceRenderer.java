/*
 * Drives a PieceNode for one Tile. It registers itself as the tile's view, loads the tile's model
 * and tint when bound, and adds colored blot decals on request. Blots stack slightly higher each
 * time, using a per-renderer count.
 */
package com.evdatix.jumpball.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.RandomSource;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene.model.registry.GameScreen;
import com.evdatix.jumpball.scene2.node.PieceNode;

public class PieceRenderer implements Binder<PieceNode> {
    Tile tile;
    PieceNode node;
    RandomSource random = new RandomSource();
    int count;

    public PieceRenderer(Tile tile) {
        tile.setView(this);
        this.tile = tile;
    }

    @Override
    public void bind(PieceNode original) {
        node = original;
        // The tile's piece id is passed on as the model key, so it must be one the node can
        // resolve.
        node.loadModel(tile.getPieceId());
        node.setTint(tile.getFillColor(), tile.getTexture());
    }

    public void addBlot() {
        Color color = tile.getBlotColor();
        // A random spin for each blot about the Y axis.
        int spin = random.nextIntInclusiveUnseeded(360);
        int stack = count;

        ModelInstance blot = new ModelInstance(Assets.instance.getBlotModel());
        // The alpha test drops fragments whose alpha is below 0.5.
        FloatAttribute alphaTest = new FloatAttribute(FloatAttribute.AlphaTest, 0.5f);
        blot.materials.get(0).set(alphaTest);
        blot.materials.get(0).set(ColorAttribute.createDiffuse(color));

        // Each new blot sits 0.0001 above the one before it. For example, the third blot, with
        // count 2, is at 0.0102.
        float lift = 0.01f + stack * 0.0001f;
        blot.transform.setToTranslation(new Vector3(0, lift, 0.75f));
        blot.transform.rotate(Vector3.Y, spin);
        blot.userData = color;

        // Added both to the global render list and to the node.
        GameScreen.instances.add(blot);
        node.addBlot(blot);
        count++;
    }

    public void rotate(float degrees) {
        node.rotate(Vector3.Y, degrees);
    }

    public void setColor(Color diffuse) {
        // Keeps the tile's texture and replaces only the tint.
        node.setTint(diffuse, tile.getTexture());
    }
}
