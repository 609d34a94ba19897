/*
 * Checks the shared StyleRegistry. Style names map to style classes, with BallStyle for null or
 * unknown names. Setting a palette restarts the colour cycle from its first colour. Each style's
 * begin installs its own palette and accent.
 */
package com.evdatix.jumpball.game.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

public class StyleRegistryTest {
    private final StyleRegistry registry = StyleRegistry.getInstance();

    @Test
    public void unknownOrMissingStylesFallBackToBall() {
        assertTrue(registry.createStyle("SPINNING") instanceof BallStyle);
        assertTrue(registry.createStyle(null) instanceof BallStyle);
        assertTrue(registry.createStyle("TEXTURE_BALL") instanceof TextureBallStyle);
        assertTrue(registry.createStyle("TEAPOT") instanceof TeapotStyle);
    }

    @Test
    public void paletteCyclesFromItsFirstColourAndStylesSetTheirOwn() {
        registry.setPalette(Color.RED, Color.GREEN, Color.BLUE);
        // Advancing once and then setting the same palette again shows that setPalette resets the
        // position.
        registry.nextColor();
        registry.setPalette(Color.RED, Color.GREEN, Color.BLUE);
        assertEquals(Color.RED, registry.nextColor());
        assertEquals(Color.GREEN, registry.nextColor());
        assertEquals(Color.BLUE, registry.nextColor());
        assertEquals(Color.RED, registry.nextColor());

        // BallStyle.begin makes a one-colour palette from its first argument and takes the second
        // as the accent. TeapotStyle instead installs three colours and gold.
        new BallStyle().begin(Color.CYAN, Color.PINK);
        assertEquals(Color.CYAN, registry.nextColor());
        assertEquals(Color.CYAN, registry.nextColor());
        assertEquals(Color.PINK, registry.getAccent());
        new TeapotStyle().begin(Color.CYAN, Color.PINK);
        assertEquals(3, registry.getPalette().length);
        assertEquals(Color.GOLD, registry.getAccent());
    }
}
