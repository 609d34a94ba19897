/*
 * Drives a BallNode for the ball's presenter. It registers itself with the presenter as its view
 * and gets its node through bind(). show() loads the model and creates the motion style. Each
 * frame, updateMotion() poses the node from that style and stretches it along Y. Stretches are
 * given as the ratio of the new size to the previous one, tracked in previousScale, so the node's
 * current size always equals the last value asked for.
 */
package com.evdatix.jumpball.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.BallPresenter;
import com.evdatix.jumpball.game.motion.AbstractBallStyle;
import com.evdatix.jumpball.game.motion.StyleRegistry;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene2.node.BallNode;

public class BallRenderer implements Binder<BallNode> {
    BallNode node;
    Vector3 baseScale;
    float sizeX, sizeY, sizeZ;
    float previousScale;
    float pulseScale;
    boolean flipped;
    boolean initialized;
    AbstractBallStyle motion;
    ColorScheme colors;
    boolean ready;
    BallPresenter presenter;

    public BallRenderer(BallPresenter presenter) {
        presenter.setView(this);
        this.presenter = presenter;
    }

    /**
     * Resets the scale tracking for a newly bound node. It leaves initialized and flipped as they
     * are.
     */
    @Override
    public void bind(BallNode original) {
        node = original;
        baseScale = new Vector3(1, 1, 1);
        previousScale = 1.0f;
        pulseScale = 2.0f;
        ready = false;
    }

    public void show(float height) {
        node.loadModel(presenter.getModel());
        node.placeAt(new Vector3(0, height, 0.75f));
        node.scale(baseScale);

        motion = StyleRegistry.getInstance().createStyle(presenter.getStyle());
        applyColors(presenter.getBallColor(), presenter.getTailColor(), true);

        ready = true;
    }

    /**
     * The ColorScheme is built on the first call only and cached. Later calls with flash reuse the
     * cached colors whatever arguments are passed; calls without flash use the cached highlight
     * plus the given tail color.
     */
    public void applyColors(Color ballColor, Color tailColor, boolean flash) {
        if (colors == null) {
            if (motion == null) {
                motion = StyleRegistry.getInstance().createStyle(presenter.getStyle());
            }

            colors = motion.begin(ballColor, tailColor);
        }

        if (flash) {
            node.setColors(colors.primary, colors.secondary);
        } else {
            node.setColors(colors.highlight, tailColor);
        }
    }

    /**
     * Squashes Y to 0.001 once, on the first call. Each call then scales by new over old size. For
     * example, if bounceScale.x is 2, progress 0.5 gives 1.5 times 1, and progress 1 then gives 2
     * divided by 1.5.
     */
    public void animateScale(float progress) {
        if (!initialized) {
            node.stretch(new Vector3(1, 0.001f, 1));
            initialized = true;
        }
        sizeX = MathUtils.lerp(1, Scales.bounceScale.x, progress);
        sizeY = MathUtils.lerp(1, Scales.bounceScale.y, progress);
        sizeZ = MathUtils.lerp(1, Scales.bounceScale.z, progress);

        node.scale(new Vector3(sizeX / baseScale.x, sizeY / baseScale.y, sizeZ / baseScale.z));
        baseScale = new Vector3(sizeX, sizeY, sizeZ);
    }

    /**
     * Does nothing until show() has set ready. The Y stretch target is interpolated over progress
     * and applied as a ratio to previousScale.
     */
    public void updateMotion(float height, float progress, boolean reverse) {
        if (!ready) {
            return;
        }

        PoseState pose = motion.update(height, progress, reverse);

        node.placeAt(pose.position);
        node.rotate(pose.axis, pose.angle);
        node.scale(pose.scale);

        float raw;
        if (!reverse) {
            raw = MathUtils.lerp(-Scales.jumpScale.y, 0.01f, progress);
            node.stretch(new Vector3(1, raw / previousScale, 1));
        } else {
            raw = MathUtils.lerp(0.1f, Scales.jumpScale.y, progress);
            node.stretch(new Vector3(1, raw / previousScale, 1));
        }

        // mirror the tail when the direction changes
        if (flipped == reverse) {
            node.stretch(new Vector3(1, 1, -1));
            if (!reverse) {
                pulseScale = Scales.jumpScale.y;
            }

            flipped = !flipped;
        }

        previousScale = raw;
    }

    /**
     * Grows the target by 0.02 per call and applies it relative to the previous scale, keeping
     * previousScale in step.
     */
    public void pulse() {
        pulseScale += 0.02f;
        node.stretch(new Vector3(1, pulseScale / previousScale, 1));
        previousScale = pulseScale;
    }
}
