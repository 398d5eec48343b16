/*
 * Adds nothing to PreferenceHelper; it gives the launcher's preferences their own type, built from
 * the application object.
 */
package ui.input;

import com.brisatec.winterwavelauncher.util.AppObj;

/**
 * The launcher's preferences.
 */
public class AppPreferences extends PreferenceHelper {
    public AppPreferences(AppObj application) {
        super(application);
    }
}
