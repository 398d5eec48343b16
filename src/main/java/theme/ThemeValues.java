/*
 * Holds mutable static theme values for the brightness controls, public and non-final, so any code
 * can change them.
 */
package theme;

/**
 * Theme values of the control-centre controls. The colours are hex without '#'.
 */
public final class ThemeValues {
    /** Corner radius in px of the brightness sliders. */
    public static float cornerRadius = 40.0F;
    /** Button colour while automatic brightness is on. */
    public static String highlightColor = "1BA1E2";
    /** Button colour while brightness is manual, and the slider's paint colour. */
    public static String accentColor = "5A5A5A";

    /**
     * Private so the class is never instantiated.
     */
    private ThemeValues() {
    }
}
