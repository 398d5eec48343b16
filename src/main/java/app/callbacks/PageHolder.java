package app.callbacks;

import android.view.View;

import actions.ActionListener;
import app.settings.SettingsOverlay;

/**
 * A settings page with a loading cover and one held object (held): the loader of a
 * loading-list page, or the home-screen button that a visibility row shows and hides.
 */
public abstract class PageHolder extends SettingsOverlay implements ActionListener {
    public View loadingOverlay;
    public Object held;
}
