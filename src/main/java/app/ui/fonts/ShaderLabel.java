/*
 * Label that renders its text through a font shader built from two internal shader files,
 * switching the batch to that shader only for its own drawing.
 */
package app.ui.fonts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A label whose font is drawn with an OpenGL shader
 */
public class ShaderLabel extends Label {

    private final ShaderProgram fontShader;

    public ShaderLabel(CharSequence text, Skin skin, String fontName, String colorName) {
        super(text, new LabelStyle(skin.getFont(fontName), skin.getColor(colorName)));

        ShaderProgram shader = new ShaderProgram(
                Gdx.files.internal("shaders/font.vert"),
                Gdx.files.internal("shaders/font.frag"));
        // A failed compile is only logged, not thrown, so construction still succeeds.
        if (!shader.isCompiled()) {
            Gdx.app.error("shader", "compilation failed:\n" + shader.getLog() + " " + Gdx.files.internal("shaders/font.frag").path());
        }
        fontShader = shader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (fontShader != null) {
            batch.setShader(fontShader);
        }
        super.draw(batch, parentAlpha);
        // Setting null returns the batch to its default shader, so actors drawn after this label
        // don't use the font shader.
        if (fontShader != null) {
            batch.setShader(null);
        }
    }
}
