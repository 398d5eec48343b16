/*
 * Reads and writes typed SharedPreferences values whose keys are string resources, looked up
 * through the application context. The constructor opens one private preferences file, which is
 * the default for every call. Most getters and all setters can take another SharedPreferences
 * instead. getFloat, getLong, getInt and getBoolean return the supplied default when the stored
 * value has another type, and every setter writes with apply. Two desktop flags sit alongside and
 * are read and set directly.
 */
package ui.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brisatec.winterwavelauncher.util.AppObj;

/**
 * Class used to help get/save preferences used in this module
 */
public abstract class PreferenceHelper
{
    public final Context appContext;
    public final SharedPreferences prefs;
    /** Whether the desktop is locked: no item on the desktop, the dock or the widget screen is dragged. */
    public boolean desktopLocked;
    /** Whether a swipe anywhere on the desktop pages, items included, turns the page. */
    public boolean allowScrollAnywhere;

    public boolean getAllowScrollAnywhere() {
        return allowScrollAnywhere;
    }

    /**
     * Every instance opens its file under the same fixed name, so all instances share the stored
     * values.
     */
    public PreferenceHelper(final AppObj application) {
        appContext = application.getApplicationContext();

        String name = "com.brisatec.winterwavelauncher";
        if (TextUtils.isEmpty(name))
            name = appContext.getPackageName() + "_preferences";
        prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses the first SharedPreferences passed and ignores any others; an empty or null array falls
     * back to the default file.
     */
    public final SharedPreferences resolvePrefs(SharedPreferences... prefs) {
        return prefs != null && prefs.length > 0 ? prefs[0] : this.prefs;
    }

    /**
     * This method has no varargs of its own, so prefs here is the field and the default file is
     * always read; getBoolean works the same way.
     */
    public final float getFloat(final int id, final float defaultValue) {
        String key = appContext.getString(id);
        float value;
        try {
            value = resolvePrefs(prefs).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return value;
    }

    public final long getLong(final int id, final long defaultValue, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        long value;
        try {
            value = resolvePrefs(prefs).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return value;
    }

    public final int getInt(final int id, final int defaultValue, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        int value;
        try {
            value = resolvePrefs(prefs).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return value;
    }

    public final boolean getBoolean(final int id, final boolean defaultValue) {
        String key = appContext.getString(id);
        boolean value;
        try {
            value = resolvePrefs(prefs).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Unlike the numeric and boolean getters, this does not catch ClassCastException, so a
     * non-string value stored under the key throws here.
     */
    public final String getString(final int id, final String defaultValue, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        return resolvePrefs(prefs).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk asynchronously, so a later get
     * sees the new value straight away; each put edits exactly one key.
     */
    public final void putString(final int id, final String value, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        resolvePrefs(prefs).edit().putString(key, value).apply();
    }

    public final void putLong(final int id, final long value, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        resolvePrefs(prefs).edit().putLong(key, value).apply();
    }

    public final void putInt(final int id, final int value, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        resolvePrefs(prefs).edit().putInt(key, value).apply();
    }

    public final void putFloat(final int id, final float value, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        resolvePrefs(prefs).edit().putFloat(key, value).apply();
    }

    public final void putBoolean(final int id, final boolean value, SharedPreferences... prefs) {
        String key = appContext.getString(id);
        resolvePrefs(prefs).edit().putBoolean(key, value).apply();
    }
}
