/*
 * A single shared registry that builds bounce styles by name and holds the palette and accent
 * colors that styles publish in begin. Each style name maps to an enum constant that constructs a
 * new style on every call. nextColor cycles through whichever palette was set last.
 */
package com.evdatix.jumpball.game.motion;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class StyleRegistry {

  private static StyleRegistry instance;

  public enum StyleType {
    BALL {
      @Override
      public AbstractBallStyle create() {
        return new BallStyle();
      }
    },
    TEXTURE_BALL {
      @Override
      public AbstractBallStyle create() {
        return new TextureBallStyle();
      }
    },
    TEAPOT {
      @Override
      public AbstractBallStyle create() {
        return new TeapotStyle();
      }
    };

    public abstract AbstractBallStyle create();
  }

  /**
   * Keys equal the enum constant names.
   */
  Map<String, StyleType> styles;
  private int paletteIndex;
  private Color[] palette;
  private Color accent;

  private StyleRegistry() {
    styles = new HashMap<>();
    paletteIndex = 0;
    styles.put("BALL", StyleType.BALL);
    styles.put("TEXTURE_BALL", StyleType.TEXTURE_BALL);
    styles.put("TEAPOT", StyleType.TEAPOT);
  }

  /**
   * Created lazily on the first call.
   */
  public static StyleRegistry getInstance() {
    if (instance == null) {
      instance = new StyleRegistry();
    }
    return instance;
  }

  /**
   * Requires a palette to have been set, since it indexes palette directly.
   */
  public Color getCurrentColor() { return palette[paletteIndex]; }

  public Color[] getPalette() { return palette; }

  public Color getAccent() { return accent; }

  /**
   * Returns the current entry and then advances, wrapping to the start. With RED, GREEN, BLUE,
   * calls give RED, GREEN, BLUE, RED. Returns null while no palette is set.
   */
  public Color nextColor() {
    Color color = null;
    if (palette != null) {
      color = palette[paletteIndex];
      paletteIndex++;
      if (paletteIndex == palette.length)
        paletteIndex = 0;
    }
    return color;
  }

  /**
   * Matching is exact and case-sensitive; an unknown or null name falls back to BALL.
   */
  public AbstractBallStyle createStyle(String style) {
    for(String value: styles.keySet()) {
      if(value.equals(style)) return styles.get(value).create();
    }
    return styles.get("BALL").create();
  }

  public void setPalette(Color... palette) {
    this.palette = palette;
    paletteIndex = 0;
  }

  public void setAccent(Color accent) { this.accent = accent; }
}
