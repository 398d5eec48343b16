package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.util.client.zzm;

import java.util.TreeMap;

import packageinfo.PackageInfoLookup;

/**
 * Holds the application context, a key, a sorted map of extra values and a
 * "{package}-{versionName}" tag used for reporting; the tag ends in
 * "-missing" when the version name cannot be read.
 */
public final class AppInfoHolder {
    public final TreeMap extras;
    public final Context appContext;
    public final String key;
    public String status;
    public String label;
    public final String versionTag;

    public AppInfoHolder(Context context, String key) {
        // Keeps the application context, so the holder does not hold on to the caller's context.
        this.appContext = context.getApplicationContext();
        this.key = key;
        this.extras = new TreeMap();

        String base = context.getPackageName();
        String tag;
        try {
            // The tag is the package plus the version name, e.g. pkg-1.2. A null version name
            // yields pkg-null.
            PackageInfo pkg = PackageInfoLookup.forContext(context).getPackageInfo(0, context.getPackageName());
            tag = base + "-" + pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            zzm.zzh("Unable to get package version name for reporting", e);
            tag = String.valueOf(base).concat("-missing");
        }
        this.versionTag = tag;
    }
}
