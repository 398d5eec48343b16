/*
 * Icons of installed apps are looked up by app key and cached until the launcher's selected icon
 * pack changes. getIcon compares Launcher.getSelectedIconPack with packName on every call, and
 * when they differ it calls loadIconPack, which empties both maps and refills packIcons from the
 * pack's appfilter. On a cache miss the pack's icon for "package/activity" wins. Otherwise the
 * package manager icon, run through IconPackApplier.styleIcon, is used, and whichever is found is
 * kept in icons. The callback hears about each reload, whether the pack loaded or not.
 */
package ui.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.brisatec.winterwavelauncher.Launcher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import java.util.HashMap;

import app.iconpack.IconPackApplier;
import packs.ViewListener;

/**
 * Icons of the installed apps, by app key ({@code activity##package}): the selected icon pack's
 * icon when it has one, else the icon the package manager gives, drawn as the selected pack
 * draws icons.
 */
public final class IconCache {
    /**
     * Used only to reach the package manager, for the pack's resources and for the system icons.
     */
    public final Context context;
    /** Told when the icons of a newly selected pack are loaded. */
    public ViewListener callback;
    /** The selection (Launcher.getSelectedIconPack) the cached icons were made for. */
    public String packName = "SYSTEM";
    /** Icons already looked up, by app key. */
    public final HashMap<String, Bitmap> icons = new HashMap<>();
    /** The selected icon pack's icons, by {@code package/activity}; empty without an installed pack. */
    public final HashMap<String, Bitmap> packIcons = new HashMap<>();

    public IconCache(Context context) {
        this.context = context;
    }

    /**
     * The icon pack's icon for the component ({@code package/activity}), or null when the pack has
     * none.
     */
    public Bitmap getCachedIcon(String component) {
        // The key must be "package/activity", the same form loadIconPack stores after it strips
        // the ComponentInfo wrapper.
        return packIcons.get(component);
    }

    /**
     * The app's icon for the key {@code activity##package}.
     */
    public synchronized Bitmap getIcon(String key) {
        // The pack is checked on every call, so a new selection takes effect on the next lookup.
        // Because packName starts as "SYSTEM", nothing is loaded until the selection differs from
        // that.
        String selected = Launcher.instance.getSelectedIconPack();
        if (!selected.equals(packName)) {
            loadIconPack(selected);
        }
        Bitmap icon = icons.get(key);
        if (icon == null) {
            // For example, "com.x.Main##com.x" gives activity "com.x.Main" and package "com.x",
            // and then the pack lookup "com.x/com.x.Main". A key without "##" gives an empty
            // package name.
            String[] parts = key.split("##");
            String activity = parts[0];
            String packageName = parts.length > 1 ? parts[1] : "";
            icon = getCachedIcon(packageName + "/" + activity);
            if (icon == null) {
                // Only icons from the package manager get the pack's styling; pack icons are
                // stored as they are drawn.
                icon = IconPackApplier.styleIcon(WidgetUtils.drawableToBitmap(loadDrawable(packageName, activity)));
            }
            // Fallback icons are cached as well, so the package manager is asked once per key
            // until the next pack change clears the map.
            icons.put(key, icon);
        }
        return icon;
    }

    /**
     * Forgets the cached icons and, when pack is an installed icon pack, reads its icons through
     * its appfilter (entries {@code <item component="ComponentInfo{package/activity}"
     * drawable="name"/>}); then tells the callback.
     */
    public void loadIconPack(String pack) {
        // packName is set before the load can fail, so a pack that is not installed is still
        // recorded and getIcon does not retry it on every call.
        packName = pack;
        // Both maps are cleared before reading, so no icon from the previous pack survives a
        // switch.
        icons.clear();
        packIcons.clear();
        try {
            // This throws NameNotFoundException for a selection that is no installed package, such
            // as "SYSTEM". The catch below then leaves packIcons empty.
            Resources resources = context.getPackageManager().getResourcesForApplication(pack);
            // An identifier of 0 means the package has no appfilter XML, so no pack icons are
            // read.
            int filter = resources.getIdentifier("appfilter", "xml", pack);
            if (filter != 0) {
                XmlPullParser parser = resources.getXml(filter);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        // The drawable name is resolved inside the pack's own resources. A name
                        // the pack lacks gives 0, and that entry is skipped.
                        int drawable = resources.getIdentifier(parser.getAttributeValue(null, "drawable"), "drawable", pack);
                        if (component.startsWith("ComponentInfo{") && drawable != 0) {
                            // The substring drops the 14 characters of "ComponentInfo{" and the
                            // closing brace, so "ComponentInfo{com.x/com.x.Main}" is stored as
                            // "com.x/com.x.Main".
                            packIcons.put(component.substring(14, component.length() - 1),
                                    WidgetUtils.drawableToBitmap(resources.getDrawable(drawable, null)));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
            // "SYSTEM" and the built-in designs are no installed package: no pack icons.
        }
        // The callback runs even after a failed load, so listeners redraw with the system icons.
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * The icon falls back from the activity's icon to the app's icon to the system default
     * activity icon, so it never throws for a missing component or package.
     */
    private Drawable loadDrawable(String packageName, String activity) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getActivityIcon(new ComponentName(packageName, activity));
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return packageManager.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e2) {
                return packageManager.getDefaultActivityIcon();
            }
        }
    }
}
