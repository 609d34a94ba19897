package com.evdatix.jumpball.render;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.q;
import com.evdatix.jumpball.assets.RandomSource;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene.node.SectorNode;

/**
 * Scatters a row's tiles. All arrays are indexed in tile iteration order, so the tile list must
 * keep its size and order between bind and animate.
 */
public class ParticleRenderer implements Binder {
    TileRow sector;
    SectorNode node;
    q[] positions, scales;
    float[] phases;

    public ParticleRenderer(TileRow sector) {
        sector.setRowView(this);
        this.sector = sector;
    }

    @Override
    public void bind(Object original) {
        node = (SectorNode) original;
        node.setTiles(sector.getTiles());

        RandomSource random = new RandomSource();

        positions = new q[sector.getTiles().size()];
        phases = new float[sector.getTiles().size()];
        scales = new q[sector.getTiles().size()];

        int ii = 0;
        for (Tile tile : sector.getTiles()) {
            // Each component is the fallScale value spread by up to plus or minus landScale. If
            // nextFloat is 0.75, the spread is 0.5 times landScale.
            float x = Scales.fallScale.a + Scales.landScale.a * (random.nextFloat() - .5f) * 2f;
            float y = Scales.fallScale.b_4 + Scales.landScale.b_4 * (random.nextFloat() - .5f) * 2f;
            float z = Scales.fallScale.c + Scales.landScale.c * (random.nextFloat() - .5f) * 2f;
            positions[ii] = new q(x, y, z);
            scales[ii] = new q(positions[ii]).o();
            // Scales are built from a copy of the position after o(), so positions[ii] is left
            // unchanged.
            scales[ii] = new q(1 + 0.5f * scales[ii].a, 0.5f * scales[ii].b_4, 0.5f * scales[ii].c);
            // Comes out between -2 and -1, the position within that range depending on nextFloat.
            phases[ii++] = (1f * (random.nextFloat() - .5f) + -1.5f) / 1f;
        }
    }

    public void updateOffsets(float ballY, float phase) {
        float[] offsets = new float[sector.getTiles().size()];

        int si = 0;
        for (Tile tile : sector.getTiles()) {
            // Every tile shares the same phase on top of its own angle.
            offsets[si++] = tile.getAngle() + phase;
        }

        node.place(new q(0, ballY, 0), offsets);
    }

    public void setSpin(float phase) {
        node.rotate(new float[]{ phase }, q.e);
    }

    public void animate(float progress) {
        q[] translates = new q[sector.getTiles().size()];
        int si = 0;

        for (Tile tile : sector.getTiles()) {
            float piecePhase = sector.getPhase() + tile.getAngle();
            float x = positions[si].a * progress * i.s(piecePhase);
            // Y grows with progress squared while X and Z grow linearly, so pieces curve rather
            // than move straight.
            float y = positions[si].b_4 * progress * progress + sector.getPosition();
            float z = positions[si].c * progress * i.f(piecePhase);
            translates[si++] = new q(x, y, z);
        }

        node.translateEach(translates);
        node.rotateEach(phases, scales);

        float fadeStart = 0.8f;
        if (progress >= fadeStart) {
            // The fade runs from progress 0.8 to 0.95. At 0.875, fadeProgress is 0.5. Past 0.95
            // the value exceeds 1.
            float fadeProgress = (progress - fadeStart) / (0.95f - fadeStart);
            node.setAlpha(i.k(1, 0, fadeProgress));
        }
    }

    public void translateY(float y) {
        node.translate(new q(0, y, 0));
    }
}
