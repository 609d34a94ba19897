/*
 * Draws the backdrop: a quad with per-corner gradient colors, then a texture stretched over the
 * screen at 0.45 alpha. init must run before render, and so must setColors, since render reads
 * targetColors. setColors keeps the passed array itself, not a copy.
 */
package com.evdatix.jumpball.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import app.config.ScreenMetrics;
import com.badlogic.gdx.utils.Disposable;

public class BackgroundRenderer implements Disposable {

    SpriteBatch batch;
    ShapeRenderer shapes;

    Texture texture;
    Color[] currentColors = new Color[4];
    Color[] targetColors;

    /**
     * The result's alpha is always 1. For example, r going from 1 to 0 at alpha 0.25 gives 0.75,
     * and g and b are mixed the same way.
     */
    private Color interpolate(Color start, Color end, float alpha) {
        float r = MathUtils.lerp(start.r, end.r, alpha);
        float g = MathUtils.lerp(start.g, end.g, alpha);
        float b = MathUtils.lerp(start.b, end.b, alpha);
        return new Color(r, g, b, 1);
    }

    public void render(Camera camera, float alpha) {
        // four colors are used as they are, eight are blended pairwise
        if (targetColors.length == 4) {
            // Copied, so blending eight colours later never writes into the passed array.
            System.arraycopy(targetColors, 0, currentColors, 0, 4);
        } else {
            // With eight colors each corner mixes one pair, so alpha 0 gives the even entries and
            // alpha 1 the odd ones.
            currentColors[0] = interpolate(targetColors[0], targetColors[1], alpha);
            currentColors[1] = interpolate(targetColors[2], targetColors[3], alpha);
            currentColors[2] = interpolate(targetColors[4], targetColors[5], alpha);
            currentColors[3] = interpolate(targetColors[6], targetColors[7], alpha);
        }

        shapes.setProjectionMatrix(camera.combined);
        shapes.setColor(Color.BLACK);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // ShapeRenderer.rect takes the corner colors in the order bottom-left, bottom-right,
        // top-right, top-left, and the quad is tilted by init's rotation.
        shapes.rect(-2, -3.5f, 4, 6, currentColors[0], currentColors[1], currentColors[2], currentColors[3]);

        shapes.end();

        batch.begin();
        batch.enableBlending();
        batch.setColor(1, 1, 1, 0.45f);
        batch.draw(texture, 0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
        shapes.dispose();
        texture.dispose();
    }

    public void setColors(Color[] colors) {
        targetColors = colors;
    }

    public void init() {
        shapes = new ShapeRenderer();
        // The rotation goes into the shape renderer's transform and stays for every later frame.
        shapes.rotate(1, 0, 0, -30);
        batch = new SpriteBatch();
        texture = new Texture(Gdx.files.internal("geom.jpg"));
    }
}
