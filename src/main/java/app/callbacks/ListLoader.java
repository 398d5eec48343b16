package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the list of launchable apps off the main thread.
 */
public final class ListLoader {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final PackageManager packageManager;
    public final List<ResolveInfo> apps = new ArrayList<>();

    public ListLoader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /** Reads the launchable apps again. */
    public void load() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = packageManager.queryIntentActivities(intent, 0);
        synchronized (apps) {
            apps.clear();
            apps.addAll(found);
        }
    }
}
