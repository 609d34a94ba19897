/*
 * Animates a row's pieces as rings on a SectorNode, registering itself with the TileRow as its
 * view. bind() creates one ring per tile and fixes a random offset, scale and phase for each one.
 * animate(progress) then moves each ring outward along its tile's angle, rises it quadratically
 * from the row's height and fades it out near the end. The arrays made in bind() are indexed in
 * tile order, so the row's tiles must not change after binding.
 */
package com.evdatix.jumpball.render;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.RandomSource;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene2.node.SectorNode;

public class ParticleRenderer implements Binder<SectorNode> {
    TileRow row;
    SectorNode node;
    Vector3[] positions, scales;
    float[] phases;

    public ParticleRenderer(TileRow row) {
        row.setRowView(this);
        this.row = row;
    }

    @Override
    public void bind(SectorNode original) {
        node = original;
        node.createRings(row.getTiles());

        RandomSource random = new RandomSource();

        positions = new Vector3[row.getTiles().size()];
        phases = new float[row.getTiles().size()];
        scales = new Vector3[row.getTiles().size()];

        // positions are centered on fallScale and spread by landScale on each axis.
        int ii = 0;
        for (Tile tile : row.getTiles()) {
            float x = Scales.fallScale.x + Scales.landScale.x * (random.nextFloat() - .5f) * 2f;
            float y = Scales.fallScale.y + Scales.landScale.y * (random.nextFloat() - .5f) * 2f;
            float z = Scales.fallScale.z + Scales.landScale.z * (random.nextFloat() - .5f) * 2f;
            positions[ii] = new Vector3(x, y, z);
            scales[ii] = new Vector3(positions[ii]).nor();
            // Scales are built from a normalized copy of the position, so positions[ii] is left
            // unchanged.
            scales[ii] = new Vector3(1 + 0.5f * scales[ii].x, 0.5f * scales[ii].y, 0.5f * scales[ii].z);
            // Each phase is the random draw minus 2. For example, a draw of 0.5 gives -1.5.
            phases[ii++] = random.nextFloat() - .5f - 1.5f;
        }
    }

    /**
     * Ring i gets its tile's angle plus the shared phase, all centered at height ballY.
     */
    public void updateOffsets(float ballY, float phase) {
        float[] offsets = new float[row.getTiles().size()];

        int si = 0;
        for (Tile tile : row.getTiles()) {
            offsets[si++] = tile.getAngle() + phase;
        }

        node.placeRings(new Vector3(0, ballY, 0), offsets);
    }

    public void setSpin(float phase) {
        node.updateRings(new float[]{ phase }, Vector3.Y);
    }

    public void animate(float progress) {
        Vector3[] translates = new Vector3[row.getTiles().size()];
        int si = 0;

        for (Tile tile : row.getTiles()) {
            float piecePhase = row.getPhase() + tile.getAngle();
            // Horizontal travel grows linearly with progress along the direction set by the row
            // phase plus the tile angle. Height grows with progress squared and is offset by the
            // row's position.
            float x = positions[si].x * progress * MathUtils.sinDeg(piecePhase);
            float y = positions[si].y * progress * progress + row.getPosition();
            float z = positions[si].z * progress * MathUtils.cosDeg(piecePhase);
            translates[si++] = new Vector3(x, y, z);
        }

        node.setPositions(translates);
        node.updateRings(phases, scales);

        // Opacity falls linearly from 1 at progress 0.8 to 0 at 0.95. For example, 0.875 gives
        // 0.5. Below 0.8 the opacity is left unchanged.
        float fadeStart = 0.8f;
        if (progress >= fadeStart) {
            float fadeProgress = (progress - fadeStart) / (0.95f - fadeStart);
            node.setOpacity(MathUtils.lerp(1, 0, fadeProgress));
        }
    }

    public void translateY(float y) {
        node.setPositions(new Vector3(0, y, 0));
    }
}
