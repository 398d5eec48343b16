/*
 * Extends the flag-based controller only to implement the light navigation bar, which the parent
 * leaves as a no-op. The status-bar behaviour is inherited unchanged.
 */
package insets;

import android.view.View;
import android.view.Window;

import actions.InsetsHelper;

/**
 * System-bar look through the decor view's flags, with the light navigation bar of API 26.
 */
public final class Api26WindowController extends LegacyWindowController {

    public Api26WindowController(Window window, InsetsHelper helper) {
        super(window, helper);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
