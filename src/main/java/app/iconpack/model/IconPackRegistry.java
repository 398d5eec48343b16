package app.iconpack.model;

import java.util.ArrayList;

import app.gauges.GaugeCatalog;

/**
 * The built-in packs of the icon pack studio, one per design.
 */
public final class IconPackRegistry {
    public static final String STUDIO_PREFIX = "STUDIO:";

    private IconPackRegistry() {
    }

    /** Adds one entry per built-in design, in design-id order. */
    public static void register(ArrayList target) {
        for (int id = 0; id < GaugeCatalog.COUNT; id++) {
            IconEntry entry = new IconEntry();
            entry.label = "Design " + (id + 1);
            entry.packageName = STUDIO_PREFIX + id;
            entry.filterFile = "appfilter.xml";
            target.add(entry);
        }
    }
}
