/*
 * An immutable value record for one icon design. The constructor stores its six arguments in
 * public final fields, and readers choose the drawing by comparing style with the STYLE_
 * constants.
 */
package config;

/**
 * One built-in icon design of the icon pack studio: how its glyphs are drawn (style) and in which
 * colours. Colours are hex without '#'.
 */
public final class GaugeConfig {
    /** Drawing style: 0 gradient face, 1 flat fill, 2 outline. */
    public static final int STYLE_FACE = 0;
    /**
     * Style 2, the outline, has no named constant; only the face and fill styles do.
     */
    public static final int STYLE_FILL = 1;

    public final int id;
    public final int style;
    public final String baseColor;
    public final String accentColor;
    /** Palette for gradients and colour ranges; at least two entries. */
    public final String[] colors;
    /** Background behind the glyph. */
    public final String backColor;

    public GaugeConfig(int id, int style, String baseColor, String accentColor, String backColor, String[] colors) {
        this.id = id;
        this.style = style;
        this.baseColor = baseColor;
        this.accentColor = accentColor;
        this.backColor = backColor;
        // The array is stored by reference, so later changes to the caller's array show through
        // this field.
        this.colors = colors;
    }
}
