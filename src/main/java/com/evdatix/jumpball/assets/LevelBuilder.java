/*
 * Builds a round from a level number. It picks the level's skin from config, creates a floor
 * texture, then makes one TileRow per row with a difficulty that depends on the row's layer. For
 * each row it fills the tiles from a sector drawn for that difficulty, and finally hands the rows
 * to a new RoundController. The rows, skin, texture and random source are kept in static fields
 * that later builds overwrite.
 */
package com.evdatix.jumpball.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evdatix.jumpball.config.LayerInfo;
import com.evdatix.jumpball.config.LevelInfo;
import com.evdatix.jumpball.config.PieceIdInfo;
import com.evdatix.jumpball.config.PieceInfo;
import com.evdatix.jumpball.config.SectorInfo;
import com.evdatix.jumpball.config.SkinInfo;
import com.evdatix.jumpball.game.RoundController;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.game.TileRow;

import java.util.ArrayList;
import java.util.List;

public class LevelBuilder {
    static List<TileRow> rows;
    static RandomSource random;
    static SkinInfo skinInfo;
    static Texture floorTexture;

    /**
     * A new RandomSource is created for each build.
     */
    public static RoundController buildLevel(int level) {
        random = new RandomSource();

        LevelInfo levelInfo = ConfigStore.getLevel(level);

        int skinNumber = levelInfo.skin;
        int number = 1;
        // Skins are numbered from 1 in config order, so levelInfo.skin must fall between 1 and the
        // skin count; otherwise skinInfo stays null and the floor lookup below fails.
        skinInfo = null;
        for (SkinInfo skinInfo : ConfigStore.config.skins) {
            if (skinNumber == number++) {
                LevelBuilder.skinInfo = skinInfo;
                break;
            }
        }

        floorTexture = new Texture(Gdx.files.internal("models/" + skinInfo.floor + ".jpg"), false);
        floorTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        floorTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        // Each stored lap adds 10 rows, taken off levelInfo again once the rows are built.
        levelInfo.size += Prefs.prefs.getInteger("lap", 0) * 10;
        // Rows are shared evenly among the layers. For example, 30 rows and 3 layers gives 10, so
        // rows 10 and 20 start layers 1 and 2.
        float layerSize = levelInfo.size / (float) levelInfo.layers.size();
        int currentLayer = 0;

        List<TileRow> levelRows = new ArrayList<>();

        for (int ii = 0; ii < levelInfo.size; ii++) {
            if (ii != 0 && ii >= layerSize * (currentLayer + 1)) { // moving up a layer
                currentLayer++;
            }

            LayerInfo layerInfo = levelInfo.layers.get(currentLayer);
            boolean first = ii == 0;
            boolean last = ii == levelInfo.size - 1;

            // The first row gets difficulty 0 and the last gets -1. Every other row uses the
            // absolute value of the layer average plus a random draw, and a result of 0 is raised
            // to 1, so only the first row gets sector 0.
            int difficulty = first ?
                0 :
                last ?
                -1 :
                Math.abs(layerInfo.average + random
                        .nextInt(layerInfo.range));
            if (!first && difficulty == 0) {
                difficulty = 1;
            }

            SectorInfo sectorInfo = ConfigStore.takeSector(difficulty);
            List<Tile> pieces = new ArrayList<>();
            // A multiple of 30 degrees, applied only to middle rows below.
            float rowPhase = random.nextIntInclusiveUnseeded(12) * 30;

            for (PieceIdInfo pieceIdInfo : sectorInfo.pieces) {
                PieceInfo pieceInfo = null;
                String targetId = pieceIdInfo.id;

                // Each piece id in the sector must exist in config.pieces; otherwise pieceInfo
                // stays null and setWidth fails.
                for (PieceInfo info : ConfigStore.config.pieces) {
                    if (targetId.equals(info.id)) {
                        pieceInfo = info;
                        break;
                    }
                }

                Tile tile = new Tile();
                tile.setPieceId(pieceIdInfo.id);
                tile.setWidth(pieceInfo.angle);

                // Subtracting range moves the draw so it is centered on the configured position.
                // For example, with range 5 a draw of 7 shifts the angle by +2.
                float nudge = (float) (random.nextIntInclusive((int) pieceIdInfo.range * 2) - pieceIdInfo.range);
                tile.setAngle(pieceIdInfo.position + nudge);
                tile.setLit(pieceInfo.bur);
                tile.setSwinging(pieceInfo.animate > 0);
                tile.setOffset(tile.isSwinging() ? pieceInfo.animate : 0);
                tile.setRate(tile.isSwinging() ? pieceInfo.speed : 0);
                tile.setWall(pieceInfo.wall);

                // Color.valueOf returns a new Color, so setting alpha here does not alter any
                // shared color. Lit tiles get the skin's tint at 65% alpha; unlit tiles are white
                // and carry the floor texture instead.
                Color fillColor = Color.valueOf(skinInfo.bur);
                fillColor.a = 0.65f;

                if (!tile.isLit()) {
                    fillColor = Color.WHITE;
                }

                tile.setFillColor(fillColor);

                tile.setTexture(tile.isLit() ? null : floorTexture);
                tile.setDefaultColor(Color.valueOf(skinInfo.blot));
                pieces.add(tile);
            }

            TileRow row = new TileRow(pieces);

            if (!first && !last) {
                row.setPhase(rowPhase);
            }

            // Each row sits 1.4 units below the one before it. Row 0 gives -0.0, which equals 0,
            // so it becomes -0.001 instead.
            float position = -ii * 1.4f;
            row.setPosition(position == 0 ? -0.001f : position);
            levelRows.add(row);
        }

        // Undoes the lap extension made above, leaving levelInfo.size at its configured value.
        levelInfo.size -= Prefs.prefs.getInteger("lap", 0) * 10;
        rows = levelRows;

        RoundController round = new RoundController();
        round.setup(level, rows, skinInfo);
        return round;
    }

    /**
     * Wraps the angle only once, so inputs from -540 to 540 end up in -180 to 180. For example,
     * 270 becomes -90.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }

        return angle;
    }
}
