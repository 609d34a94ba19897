/*
 * Owns the ball's particle effects: two rebound bursts, a two-controller tail, background bubbles
 * and a firework. create must run with the camera before render or any other call. It loads four
 * .pfx files synchronously into a private AssetManager and adds a configured copy of each effect
 * to one of two particle systems. frontSystem has billboard and model-instance batches and holds
 * the rebounds, the tail and the bubbles; backSystem has only a billboard batch and holds the
 * firework. render draws both systems each frame through the caller's ModelBatch.
 */
package com.evdatix.jumpball.scene;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleShader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.particles.batches.BillboardParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.batches.BufferedParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.batches.ModelInstanceParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.influencers.ColorInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.influencers.ModelInfluencer;
import com.badlogic.gdx.graphics.g3d.particles.renderers.BillboardControllerRenderData;
import com.badlogic.gdx.graphics.g3d.particles.values.GradientColorValue;
import com.badlogic.gdx.math.Vector3;

public class ParticleEffects {

    private ParticleEffect reboundEffect;
    private ParticleEffect reboundSmallEffect;
    private ParticleEffect tailEffect;
    private ParticleEffect bubblesEffect;
    private ParticleEffect fireworkEffect;
    private ParticleSystem frontSystem;
    private ParticleSystem backSystem;
    private AssetManager assets;

    /**
     * Offset of the last raise, which lowerRebound undoes; it is 0 until raise is called.
     */
    private float offset;
    /**
     * Tracks whether the tail is lowered and running, so startTail and stopTail each apply their
     * 2.91 shift only once per start and stop pair.
     */
    private boolean tailActive;

    /**
     * Disposes the copies first, then the asset manager that owns the loaded originals. create
     * must have run, or these fields are null.
     */
    public void dispose() {
        reboundSmallEffect.dispose();
        reboundEffect.dispose();
        tailEffect.dispose();
        bubblesEffect.dispose();
        fireworkEffect.dispose();
        assets.dispose();
    }

    public void create(Camera camera) {
        frontSystem = new ParticleSystem();
        backSystem = new ParticleSystem();

        // One blending and depth-test pair is shared by both billboard batches and the tail's
        // model materials, and depth writes stay on.
        final BlendingAttribute blendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        final DepthTestAttribute depthTestAttribute = new DepthTestAttribute(GL20.GL_LEQUAL, true);

        // Screen-aligned billboards built on the GPU, with an initial capacity of 100.
        BufferedParticleBatch<BillboardControllerRenderData> batch = new BillboardParticleBatch(ParticleShader.AlignMode.Screen, true, 100,
            blendingAttribute, depthTestAttribute);
        batch.setCamera(camera);
        frontSystem.add(batch);
        ModelInstanceParticleBatch modelInstanceParticleBatch = new ModelInstanceParticleBatch();
        frontSystem.add(modelInstanceParticleBatch);


        BufferedParticleBatch<BillboardControllerRenderData> backBatch = new BillboardParticleBatch(ParticleShader.AlignMode.Screen, true, 100,
            blendingAttribute, depthTestAttribute);
        backBatch.setCamera(camera);
        backSystem.add(backBatch);

        assets = new AssetManager();
        // Each parameter carries one system's batches, so the loader binds the effect renderers to
        // them; only the firework uses the back batches.
        ParticleEffectLoader.ParticleEffectLoadParameter parameters = new ParticleEffectLoader.ParticleEffectLoadParameter(frontSystem.getBatches());
        ParticleEffectLoader.ParticleEffectLoadParameter backParameters = new ParticleEffectLoader.ParticleEffectLoadParameter(backSystem.getBatches());

        assets.load("models/rebound_mini.pfx", ParticleEffect.class, parameters);
        assets.load("models/tail.pfx", ParticleEffect.class, parameters);
        assets.load("models/bubbles.pfx", ParticleEffect.class, parameters);
        assets.load("models/firework2.pfx", ParticleEffect.class, backParameters);
        // Blocks until all four files are loaded, so the get calls below succeed.
        assets.finishLoading();

        // The effects are copies, so the two rebounds made from one file can be scaled and moved
        // independently.
        reboundEffect = ((ParticleEffect) assets.get("models/rebound_mini.pfx")).copy();
        reboundEffect.init();
        reboundEffect.translate(new Vector3(0, 0, 0.75f));
        reboundEffect.scale(1f, 1f, 1f);
        frontSystem.add(reboundEffect);


        // A fifth-size rebound made from the same file.
        reboundSmallEffect = ((ParticleEffect) assets.get("models/rebound_mini.pfx")).copy();
        reboundSmallEffect.init();
        reboundSmallEffect.translate(new Vector3(0, 0, 0.75f));
        reboundSmallEffect.scale(0.2f, 0.2f, 0.2f);
        frontSystem.add(reboundSmallEffect);

        // Shifted up 3, so while idle it sits 2.91 above its running height: startTail lowers it
        // to 0.09, and stopTail lifts it back to 3.
        tailEffect = ((ParticleEffect) assets.get("models/tail.pfx")).copy();
        tailEffect.translate(new Vector3(0, 3f, 0.75f));
        ModelInfluencer.Single influencer = tailEffect.getControllers().get(0).findInfluencer(ModelInfluencer.Single.class);
        // Both tail controllers' initialShadingGroup materials get the shared blending, so the
        // alpha highs set below, 0.5 and 0.35, show as transparency.
        influencer.models.first().getMaterial("initialShadingGroup").set(blendingAttribute);
        ModelInfluencer.Single influencer2 = tailEffect.getControllers().get(1).findInfluencer(ModelInfluencer.Single.class);
        influencer2.models.first().getMaterial("initialShadingGroup").set(blendingAttribute);
        ColorInfluencer.Single color = tailEffect.getControllers().get(0).findInfluencer(ColorInfluencer.Single.class);
        color.alphaValue.setHigh(0.5f);
        ColorInfluencer.Single color2 = tailEffect.getControllers().get(1).findInfluencer(ColorInfluencer.Single.class);
        color2.alphaValue.setHigh(0.35f);

        tailEffect.init();
        frontSystem.add(tailEffect);

        bubblesEffect = ((ParticleEffect) assets.get("models/bubbles.pfx")).copy();
        bubblesEffect.init();
        bubblesEffect.translate(new Vector3(0, -10f, -5f));
        bubblesEffect.scale(2f, 2f, 2f);
        frontSystem.add(bubblesEffect);

        fireworkEffect = ((ParticleEffect) assets.get("models/firework2.pfx")).copy();
        fireworkEffect.init();
        fireworkEffect.translate(new Vector3(0, -5f, 1f));
        fireworkEffect.scale(2f, 2f, 2f);
        backSystem.add(fireworkEffect);
    }

    public void render(ModelBatch batch, Environment environment) {
        // update() with no argument steps by the frame's delta time. Each system runs update,
        // begin, draw and end before it goes to the batch, with the front system first.
        frontSystem.update();
        frontSystem.begin();
        frontSystem.draw();
        frontSystem.end();
        batch.render(frontSystem, environment);

        backSystem.update();
        backSystem.begin();
        backSystem.draw();
        backSystem.end();
        batch.render(backSystem, environment);
    }

    /**
     * Undoes the last raise. For example, raise(1.5) followed by lowerRebound nets 0, but a second
     * lowerRebound moves the effect 1.5 below its start.
     */
    public void lowerRebound() {
        reboundEffect.translate(new Vector3(0, -offset, 0));
    }

    /**
     * One gradient built from the color's RGB, with its alpha ignored, is shared by the first
     * controller of both rebounds.
     */
    public void setReboundColor(Color color) {

        GradientColorValue colorValue = new GradientColorValue();
        colorValue.setColors(new float[]{color.r, color.g, color.b});
        ColorInfluencer.Single influencer = reboundEffect.getControllers().get(0).findInfluencer(ColorInfluencer.Single.class);
        influencer.colorValue = colorValue;
        reboundSmallEffect.getControllers().get(0).findInfluencer(ColorInfluencer.Single.class).colorValue = colorValue;
    }

    /**
     * Both tail controllers get one shared RGB gradient.
     */
    public void setTailColor(Color color) {
        GradientColorValue colorValue = new GradientColorValue();
        colorValue.setColors(new float[]{color.r, color.g, color.b});

        tailEffect.getControllers().get(0).findInfluencer(ColorInfluencer.Single.class).colorValue = colorValue;
        tailEffect.getControllers().get(1).findInfluencer(ColorInfluencer.Single.class).colorValue = colorValue;
    }

    public void startFirework() {
        fireworkEffect.start();
    }

    public void raise(float offset) {
        // Kept for lowerRebound. Two raises without a lowerRebound between them leave the effect
        // higher by both offsets.
        this.offset = offset;
        reboundEffect.translate(new Vector3(0, offset, 0));
        reboundEffect.start();
    }

    public void startSmallRebound() {
        reboundSmallEffect.start();
    }

    /**
     * Guarded by tailActive, so repeated calls neither shift the tail twice nor restart it.
     */
    public void startTail() {
        if (!tailActive) {
            tailEffect.translate(new Vector3(0, -2.91f, 0));
            tailEffect.reset();
            tailEffect.start();
            tailActive = true;
        }
    }


    /**
     * Acts only after startTail, moving the tail back up before ending it.
     */
    public void stopTail() {
        if (tailActive) {
            tailEffect.translate(new Vector3(0, 2.91f, 0));
            tailEffect.reset();
            tailEffect.end();
            tailActive = false;
        }
    }
}
