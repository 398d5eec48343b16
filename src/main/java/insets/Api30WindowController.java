/*
 * Implements both bar toggles through a WindowInsetsController given at construction. Each call
 * passes the single flag as the mask, so only that appearance bit changes and the other bar keeps
 * its look.
 */
package insets;

import android.view.Window;
import android.view.WindowInsetsController;

import actions.InsetsHelper;
import controller.WindowController;

/**
 * System-bar look through the window's insets controller (API 30 and later).
 */
public final class Api30WindowController extends WindowController {
    public final WindowInsetsController controller;
    public Window window;

    public Api30WindowController(WindowInsetsController controller, InsetsHelper helper) {
        this.controller = controller;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // A value of 0 under the same mask clears the light appearance instead of setting it.
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
