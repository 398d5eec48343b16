/*
 * Receives the settings button row's choice from VisibilityTouchListener on each tap.
 */
package app.ui.toggle;

/**
 * Told the choice of the settings button row (visible or not).
 */
public interface SettingVisibilityListener {

    void updateSettingButtonVisibility(boolean visible);
}
