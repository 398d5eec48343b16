/*
 * Plain holder of a colour's hex text and the two swatches that show it.
 */
package colors;

/**
 * A colour being edited: its hex (without '#'), a preview and a swatch showing it.
 */
public final class ColorEditor {
    public String hex;
    public SwatchView preview;
    public SwatchView swatch;
}
