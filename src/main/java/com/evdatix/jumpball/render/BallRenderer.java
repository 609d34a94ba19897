package com.evdatix.jumpball.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.q;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.BallPresenter;
import com.evdatix.jumpball.game.motion.AbstractBallStyle;
import com.evdatix.jumpball.game.motion.StyleRegistry;
import com.evdatix.jumpball.game.motion.frame.ColorScheme;
import com.evdatix.jumpball.game.motion.frame.PoseState;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene.node.SceneNode;

/**
 * Drives one ball node from a BallPresenter and registers itself as the presenter's view on
 * construction. Scale and stretch calls pass the ratio of the new size to the size recorded last,
 * so the recorded fields must always match what was applied last.
 */
public class BallRenderer implements Binder {
    SceneNode node;
    q baseScale;
    float sizeX, sizeY, sizeZ;
    float previousScale;
    float pulseScale;
    boolean flipped;
    boolean initialized;
    AbstractBallStyle motion;
    ColorScheme colors;
    boolean ready;
    BallPresenter game;

    public BallRenderer(BallPresenter game) {
        game.setView(this);
        this.game = game;
    }

    @Override
    public void bind(Object original) {
        node = (SceneNode) original;
        // baseScale and previousScale start at 1 so the first ratio is taken against the unscaled
        // node.
        baseScale = new q(1, 1, 1);
        previousScale = 1.0f;
        pulseScale = 2.0f;
        ready = false;
    }

    public void show(float zoom) {
        node.setModel(game.getModel());
        node.setPosition(new q(0, zoom, 0.75f));
        node.scale(baseScale);

        motion = StyleRegistry.getInstance().createStyle(game.getStyle());
        applyColors(game.getBallColor(), game.getTailColor(), true);

        ready = true;
    }

    public void applyColors(Color ballColor, Color tailColor, boolean flash) {
        // The scheme is built only once. Later calls reuse it and ignore ballColor, and tailColor
        // is used only when flash is false. The style is created here if applyColors runs before
        // show().
        if (colors == null) {
            if (motion == null) {
                motion = StyleRegistry.getInstance().createStyle(game.getStyle());
            }

            colors = motion.begin(ballColor, tailColor);
        }

        if (flash) {
            node.setColors(colors.primary, colors.secondary);
        } else {
            node.setColors(colors.highlight, tailColor);
        }
    }

    public void animateScale(float progress) {
        if (!initialized) {
            // One-off Y squash on the first call. It is not recorded in baseScale, so later ratios
            // leave it in place.
            node.stretch(new q(1, 0.001f, 1));
            initialized = true;
        }
        sizeX = i.k(1, Scales.bounceScale.a, progress);
        sizeY = i.k(1, Scales.bounceScale.b_4, progress);
        sizeZ = i.k(1, Scales.bounceScale.c, progress);

        // The ratio of the new size to the previous size. For example, a previous Y of 0.5 and a
        // new Y of 1 passes 2.
        node.scale(new q(sizeX / baseScale.a, sizeY / baseScale.b_4, sizeZ / baseScale.c));
        baseScale = new q(sizeX, sizeY, sizeZ);
    }

    public void updateMotion(float input, float scale, boolean reverse) {
        // Does nothing until show() has created the style.
        if (!ready) {
            return;
        }

        PoseState pose = motion.update(input, scale, reverse);

        node.setPosition(pose.position);
        node.setRotation(pose.offset, pose.angle);
        node.scale(pose.scale);

        float raw;
        if (!reverse) {
            raw = i.k(-Scales.jumpScale.b_4, 0.01f, scale);
            // A ratio against the last stretch. For example, if previousScale is 0.5 and raw is
            // 0.25, Y is multiplied by 0.5.
            node.stretch(new q(1, raw / previousScale, 1));
        } else {
            raw = i.k(0.1f, Scales.jumpScale.b_4, scale);
            node.stretch(new q(1, raw / previousScale, 1));
        }

        // mirror the body when the direction changes
        if (flipped == reverse) {
            // flipped toggles with each mirror, so it flips again only on the next change of
            // direction.
            node.stretch(new q(1, 1, -1));
            if (!reverse) {
                // Restarts pulse growth from this value each time forward motion resumes.
                pulseScale = Scales.jumpScale.b_4;
            }

            flipped = !flipped;
        }

        // Recorded after both stretches so the next call divides out only this stretch.
        previousScale = raw;
    }

    public void pulse() {
        // Grows 0.02 per call. previousScale follows it so updateMotion's next ratio starts from
        // the pulsed height.
        pulseScale += 0.02f;
        node.stretch(new q(1, pulseScale / previousScale, 1));
        previousScale = pulseScale;
    }
}
