/*
 * Builds the app-lock list and stores it. createView reads the stored keys, queries every launcher
 * activity, wraps each as a WidgetConfig whose locked flag starts from those keys, and hands the
 * list to AppListAdapter. It then clears the shared AppSettings.settingsChanged flag, and save
 * writes the keys back only if something set that flag to true afterwards. Back and home both call
 * save before the overlay's own handling.
 */
package app.settings.pages;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import actions.ActionListener;
import actions.ClickAction;
import app.settings.SettingsOverlay;
import apps.AppListAdapter;
import ui.input.AppSettings;
import ui.input.WidgetConfig;

/**
 * Settings page by mode; the only mode, 2, is the locked-apps list: every launchable app with a
 * lock toggle. Leaving the page stores the locked apps under pref_key__locked_apps
 * ("package/activity" keys, comma-separated).
 */
public final class SettingsPageController extends SettingsOverlay implements ActionListener {
    public final ArrayList<WidgetConfig> apps = new ArrayList<>();

    public SettingsPageController(int mode) {
    }

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        // Read before the query so each row's toggle starts from the stored state.
        Set<String> locked = lockedApps();
        PackageManager pm = activity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // One entry per launcher activity, so a package with two launcher activities gives two
        // rows with distinct keys.
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        for (ResolveInfo info : infos) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            WidgetConfig app = WidgetConfig.create(intent, String.valueOf(info.loadLabel(pm)), null);
            app.locked = locked.contains(key(app));
            apps.add(app);
        }
        AppSettings.settingsChanged = false;

        RecyclerView list = new RecyclerView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        list.setLayoutParams(lp);
        // Top padding leaves one row height plus topOffset above the first app; clipToPadding
        // false lets rows scroll through that space.
        list.setPadding(0, rowHeight + topOffset, 0, bottomOffset);
        list.setClipToPadding(false);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppListAdapter(activity, launcher, apps, pageWidth, textColor));
        root.addView(list);
        addArrowRow(activity.getString(R.string.app_lock));
        arrowView.setOnClickListener(new ClickAction(this, 20));
        return root;
    }

    /**
     * Key format of the stored list: package "p" and activity "p.Main" give "p/p.Main".
     */
    public static String key(WidgetConfig app) {
        return app.packageName + "/" + app.activityName;
    }

    /** The stored locked-app keys. */
    public Set<String> lockedApps() {
        String stored = preferences.getString(R.string.pref_key__locked_apps, "");
        // An empty stored value splits to a set holding only the empty string, which no key
        // matches, since every key holds a slash.
        return new HashSet<>(Arrays.asList(stored.split(",")));
    }

    /** Stores the locked apps when a toggle changed them. */
    public void save() {
        if (!AppSettings.settingsChanged) {
            return;
        }
        StringBuilder keys = new StringBuilder();
        for (WidgetConfig app : apps) {
            if (app.locked) {
                // A comma goes only between keys: two locked apps give "a/A,b/B", and none gives
                // an empty string.
                keys.append(keys.length() == 0 ? "" : ",").append(key(app));
            }
        }
        preferences.putString(R.string.pref_key__locked_apps, keys.toString());
        // Cleared so a later save writes nothing unless a toggle sets the flag again.
        AppSettings.settingsChanged = false;
    }

    @Override
    public boolean onBackPressed() {
        save();
        return super.onBackPressed();
    }

    @Override
    public boolean handleHome() {
        save();
        return super.handleHome();
    }
}
