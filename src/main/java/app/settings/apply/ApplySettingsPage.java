package app.settings.apply;

import app.desktop.PendingAction;
import app.settings.SettingsOverlay;

/**
 * A settings page with an Apply button (ClickAction 11): the button runs applyAction, then the
 * page closes.
 */
public abstract class ApplySettingsPage extends SettingsOverlay {
    public PendingAction applyAction;
}
