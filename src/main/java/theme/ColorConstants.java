/*
 * Holds the theme colours as public mutable statics that any code reads and overwrites at run
 * time, with defaults set here.
 */
package theme;

/**
 * The launcher's current theme colours. highlightColor, dockColor and POPUP_BACKGROUND are full
 * "#RRGGBB"/"#AARRGGBB" strings; the settings colours and textColor (the settings text colour) are
 * hex without '#'.
 */
public final class ColorConstants {
    /** Fill of the pill buttons on the home screen. */
    public static String highlightColor = "#33FFFFFF";
    /** Rounded background behind the dock. */
    public static String dockColor = "#40FFFFFF";
    /** Background of the long-press popup menu. */
    public static String POPUP_BACKGROUND = "#F2F2F2F2";
    /**
     * ThemePage overwrites this on Apply, and uses it as the fallback when no theme colour
     * preference is stored.
     */
    public static String themeColor = "1BA1E2";
    public static String textColor = "FFFFFF";
    public static String dividerColor = "3A3A3A";
    public static String rowColor = "1C1C1E";
    public static String accentColor = "1BA1E2";
    public static String backgroundColor = "000000";

    /**
     * Private so the class is never instantiated.
     */
    private ColorConstants() {
    }
}
