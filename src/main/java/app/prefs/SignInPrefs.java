/*
 * Lazily builds a shared wrapper around the app-private "com.google.android.gms.signin" shared
 * preferences and reads string values from it. getInstance creates the instance under a static
 * lock, binding it to the application context. Each read then takes the instance's own lock.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import launcher.drag.DragBitmapHolder;

public final class SignInPrefs {

    public final SharedPreferences preferences;

    public static final ReentrantLock instanceLock = new ReentrantLock();

    public static SignInPrefs instance;

    public final ReentrantLock lock = new ReentrantLock();

    public SignInPrefs(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin",
                Context.MODE_PRIVATE);
    }

    public static SignInPrefs getInstance(Context context) {
        DragBitmapHolder.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context keeps the cached instance from holding on to an activity
                // or other short-lived context.
                instance = new SignInPrefs(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    public String readPreference(String key) {
        lock.lock();
        try {
            // Returns null when the key has no stored value.
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
