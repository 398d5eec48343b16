/*
 * A mutable record of one home-screen item whose public fields line up with store columns. The
 * factories set up folders and app shortcuts with the matching kind code. Apps are identified by
 * the key "activity##package": getAppKey joins it and createApp splits it, so the two round-trip
 * as long as neither name contains "##". Every instance, including those the factories build,
 * draws a fresh UUID for id.
 */
package ui.input;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One item of the home screen: an app, a folder or a widget. It is one row of the store's
 * {@code home} or {@code widget} table, and the tag of the view that shows it.
 * <p>
 * {@link #kind} is the item kind as an enum code (0 = none, value = position + 1):
 * 1 app opened on long-press, 2 app shortcut, 3 folder, 4 empty cell, 5 system app widget,
 * 6 the launcher's own widget, 7 fixed icon.
 */
public class WidgetConfig {
    /** Row id, a random UUID. */
    public String id = UUID.randomUUID().toString();
    /**
     * Only the factories set this, to 2 or 3. Other kinds are assigned by the caller.
     */
    public int kind;
    public String title;
    public int cellX;
    public int cellY;
    /**
     * Spans default to a single cell.
     */
    public int spanX = 1;
    public int spanY = 1;
    public ItemType container;
    /** The items of a folder, in their order. */
    public List<WidgetConfig> items;
    /** The folder style. */
    public GridSize gridSize;
    /** The bg_color column. */
    public String bgColor;
    public String iconPath;
    public Bitmap icon;
    public String packageName;
    public String activityName;
    public UserHandle profile;
    /** For the launcher's own widgets: widget type * 100 + style. */
    public int widgetNumber;
    public int widgetId;
    public Object extra;
    public int extraX;
    public int extraY;
    public boolean locked;
    public int badgeCount;

    /** A new empty folder (kind 3) with a fresh id. */
    public static WidgetConfig create() {
        WidgetConfig folder = new WidgetConfig();
        folder.kind = 3;
        // Folders made here always have a non-null list. Store writing still checks for null, for
        // folders built another way.
        folder.items = new ArrayList<>();
        return folder;
    }

    /** An app shortcut (kind 2) for the component the intent starts. */
    public static WidgetConfig create(Intent intent, String label, Bitmap icon) {
        WidgetConfig app = new WidgetConfig();
        app.kind = 2;
        ComponentName component = intent.getComponent();
        // An intent with no explicit component leaves both names null.
        if (component != null) {
            app.packageName = component.getPackageName();
            app.activityName = component.getClassName();
        }
        app.title = label;
        app.icon = icon;
        return app;
    }

    /** An app shortcut (kind 2) from a key in the form {@code activity##package}. */
    public static WidgetConfig createApp(String appKey, String label, UserHandle profile) {
        WidgetConfig app = new WidgetConfig();
        app.kind = 2;
        // For example, "com.x.Main##com.x" gives activity "com.x.Main" and package "com.x". A key
        // without "##" gives an empty package name.
        String[] parts = appKey.split("##");
        app.activityName = parts[0];
        app.packageName = parts.length > 1 ? parts[1] : "";
        app.title = label;
        app.profile = profile;
        return app;
    }

    /** The app's key, {@code activity##package}. */
    public String getAppKey() {
        // This is the inverse of createApp's split, and the same key IconCache.getIcon parses.
        return activityName + "##" + packageName;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /** The intent that starts the app. */
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, activityName));
        // NEW_TASK lets the intent start from a non-activity context. RESET_TASK_IF_NEEDED brings
        // the app's task back to its launch state, the way a home-screen launch does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** The title and the cell, e.g. "Phone (0,7)". */
    @Override
    public String toString() {
        return title + " (" + cellX + "," + cellY + ")";
    }
}
