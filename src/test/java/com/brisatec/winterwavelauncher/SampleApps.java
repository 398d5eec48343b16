/*
 * Installs sixteen packages into Robolectric's shadow package manager, each with one activity
 * named <package>.MainActivity that carries a MAIN/LAUNCHER intent filter, so a query for
 * launchable activities returns them. APPS holds the data and register does all the work. It must
 * run before the launcher activity is built for the apps to be present when that activity starts.
 */
package com.brisatec.winterwavelauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The ordinary apps a phone has, registered in Robolectric's package manager with a MAIN/LAUNCHER
 * activity each, as the host would hand them to the launcher.
 */
public final class SampleApps {
    /**
     * Each row is {package name, label}; rows are installed in this order.
     */
    public static final String[][] APPS = {
            {"com.android.dialer", "Phone"},
            {"com.android.messaging", "Messages"},
            {"com.android.chrome", "Chrome"},
            {"com.android.camera2", "Camera"},
            {"com.android.gallery3d", "Gallery"},
            {"com.android.deskclock", "Clock"},
            {"com.android.calculator2", "Calculator"},
            {"com.android.calendar", "Calendar"},
            {"com.android.settings", "Settings"},
            {"com.android.contacts", "Contacts"},
            {"com.android.email", "Email"},
            {"com.android.music", "Music"},
            {"com.android.vending", "Play Store"},
            {"com.google.android.youtube", "YouTube"},
            {"com.google.android.apps.maps", "Maps"},
            {"com.android.documentsui", "Files"},
    };

    private SampleApps() {
    }

    /** Registers every sample app. */
    public static void register() {
        ShadowPackageManager pm = Shadows.shadowOf(
                RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : APPS) {
            ComponentName component = new ComponentName(app[0], app[0] + ".MainActivity");
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            // The label goes into nonLocalizedLabel, which PackageItemInfo.loadLabel returns
            // without reading resources, and also into name.
            info.applicationInfo.nonLocalizedLabel = app[1];
            info.applicationInfo.name = app[1];
            pm.installPackage(info);
            // Returns the existing ActivityInfo if the component is already known, else a new one;
            // the label and application are set on it either way.
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = app[1];
            activity.applicationInfo = info.applicationInfo;
            // Without this filter the activity would not match an intent with ACTION_MAIN and
            // CATEGORY_LAUNCHER.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }
}
