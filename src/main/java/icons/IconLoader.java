/*
 * Fetches a bundled drawable by id through Launcher.instance's resources with no theme, so the
 * launcher must already exist.
 */
package icons;

import android.graphics.drawable.Drawable;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * Loads the launcher's bundled icons by resource id.
 */
public final class IconLoader {
    private IconLoader() {
    }

    public static Drawable load(int iconId) {
        return Launcher.instance.getResources().getDrawable(iconId, null);
    }
}
