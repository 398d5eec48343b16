/*
 * Holds a static flag that settings pages share, with no instances.
 */
package ui.input;

/**
 * Settings flags shared between pages.
 */
public final class AppSettings {
    /** Set when a settings list changed something that must be saved when its page closes. */
    public static boolean settingsChanged;

    private AppSettings() {
    }
}
