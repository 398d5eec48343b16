/*
 * Receives the control-centre row's choice from VisibilityTouchListener on each tap.
 */
package app.ui.toggle;

/**
 * Told the choice of the control-centre button row (visible or not).
 */
public interface CcVisibilityListener {

    void updateCcButtonVisibility(boolean visible);
}
