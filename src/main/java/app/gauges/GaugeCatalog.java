package app.gauges;

import config.GaugeConfig;

/**
 * The icon pack studio's 37 built-in designs, by id 0..36. Each id picks a style and a colour
 * set; the style cycles every design and the colours every three.
 */
public final class GaugeCatalog {
    public static final int COUNT = 37;

    /** Background, base and accent colour of each colour set. */
    static final String[][] SETS = {
            {"1C1C1E", "FFFFFF", "1BA1E2"},
            {"FFFFFF", "1C1C1E", "E2431B"},
            {"0B3D91", "FFD23F", "FFFFFF"},
            {"2E7D32", "C8E6C9", "FFEB3B"},
            {"6A1B9A", "F3E5F5", "FF4081"},
            {"E65100", "FFF3E0", "263238"},
            {"263238", "B0BEC5", "00E5FF"},
            {"B71C1C", "FFCDD2", "FFFFFF"},
            {"004D40", "80CBC4", "FFAB00"},
            {"3E2723", "D7CCC8", "FF7043"},
            {"000000", "9E9E9E", "76FF03"},
            {"F5F5DC", "5D4037", "C62828"},
            {"1A237E", "9FA8DA", "FFFFFF"},
    };

    private GaugeCatalog() {
    }

    public static GaugeConfig create(int id) {
        String[] set = SETS[(id / 3) % SETS.length];
        return new GaugeConfig(id, id % 3, set[1], set[2], set[0], new String[]{set[1], set[2]});
    }
}
