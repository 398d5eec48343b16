/*
 * Two static helpers with no state of their own. openItem goes through the running Launcher, so
 * Launcher.instance must be set before it is called; isFeatureSupported answers false for every
 * name.
 */
package helpers;

import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetConfig;

/**
 * Static helpers: opening an item that a long press opens instead of dragging, and the web-view
 * feature check.
 */
public final class DragHelper {

    /**
     * Starts the item's activity. The source view is not used.
     */
    public static void openItem(WidgetConfig item, View source) {
        Launcher.instance.startActivity(item.getIntent());
    }

    /**
     * The web-view feature query: no feature is reported as supported.
     */
    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}
