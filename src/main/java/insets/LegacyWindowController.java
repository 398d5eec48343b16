/*
 * Switches the light status bar by editing the decor view's system-UI visibility bits; the
 * navigation-bar switch does nothing here and is left to subclasses.
 */
package insets;

import android.view.View;
import android.view.Window;

import actions.InsetsHelper;
import controller.WindowController;

/**
 * System-bar look through the decor view's visibility flags (before API 26).
 */
public class LegacyWindowController extends WindowController {
    public final Window window;

    public LegacyWindowController(Window window, InsetsHelper helper) {
        this.window = window;
    }

    /** Sets or clears one system-UI visibility flag on the decor view. */
    public final void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // A read-modify-write keeps every other flag: setting ORs the bit in and clearing ANDs
        // with its complement, so repeating a call changes nothing.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
    }
}
