package app.iconpack;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon colours offered on the icon-colour page (hex without '#') and the current icon padding
 * (0..1).
 */
public final class IconPalette {
    public final List<String> colors = new ArrayList<>();
    public float padding;

    public IconPalette(float padding) {
        this.padding = padding;
        String[] base = {
                "FFFFFF", "000000", "F44336", "E91E63", "9C27B0", "673AB7", "3F51B5",
                "2196F3", "03A9F4", "00BCD4", "009688", "4CAF50", "8BC34A", "CDDC39",
                "FFEB3B", "FFC107", "FF9800", "FF5722", "795548", "9E9E9E", "607D8B"};
        for (String color : base) {
            colors.add(color);
        }
    }
}
