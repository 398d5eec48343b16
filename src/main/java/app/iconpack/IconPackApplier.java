package app.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.gauges.GaugeCatalog;
import app.iconpack.model.IconEntry;
import app.iconpack.model.IconPackRegistry;
import config.GaugeConfig;
import ui.input.AppContainer;

/**
 * Applies the chosen icon pack and draws app icons in it. The selection is stored under
 * pref_key__icon_pack: "SYSTEM", an installed pack's package or a built-in design "STUDIO:<id>".
 */
public final class IconPackApplier {

    private IconPackApplier() {
    }

    /** Stores the chosen pack and redraws the home screen with it. */
    public static void apply(String packageName, String filterFile) {
        AppContainer.getInstance().preferences.putString(R.string.pref_key__icon_pack, packageName);
        AppContainer.getInstance().preferences.putString(R.string.pref_key__icon_pack_filter, filterFile);
        Launcher.instance.refreshViews();
    }

    /** The built-in design selected, or null when the selection is not a built-in design. */
    public static GaugeConfig selectedDesign() {
        String selected = Launcher.instance.getSelectedIconPack();
        if (selected == null || !selected.startsWith(IconPackRegistry.STUDIO_PREFIX)) {
            return null;
        }
        return GaugeCatalog.create(Integer.parseInt(selected.substring(IconPackRegistry.STUDIO_PREFIX.length())));
    }

    /**
     * The icon as the selected pack shows it: with a built-in design, the icon sits at 70% on the
     * design's rounded tile with a ring in its accent colour; otherwise the icon itself.
     */
    public static Bitmap styleIcon(Bitmap icon) {
        GaugeConfig design = selectedDesign();
        if (design == null || icon == null) {
            return icon;
        }
        int size = Math.max(icon.getWidth(), icon.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF tile = new RectF(0, 0, size, size);
        paint.setColor(Color.parseColor("#" + design.backColor));
        canvas.drawRoundRect(tile, size * 0.22f, size * 0.22f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.04f);
        paint.setColor(Color.parseColor("#" + design.accentColor));
        tile.inset(size * 0.04f, size * 0.04f);
        canvas.drawRoundRect(tile, size * 0.2f, size * 0.2f, paint);
        float inset = size * 0.15f;
        canvas.drawBitmap(icon, null, new RectF(inset, inset, size - inset, size - inset), null);
        return out;
    }

    /**
     * The icon packs installed on the device, found by the theme intents of other launchers (ADW,
     * GO, TeslaCoil); one entry per package, with its label and app icon.
     */
    public static List findInstalledPacks(Context context) {
        PackageManager pm = context.getPackageManager();
        String[] actions = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.themeObject", "com.teslacoilsw.launcher.THEME"};
        LinkedHashMap<String, IconEntry> packs = new LinkedHashMap<>();
        for (String action : actions) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String pkg = info.activityInfo.packageName;
                if (packs.containsKey(pkg)) {
                    continue;
                }
                IconEntry entry = new IconEntry();
                entry.packageName = pkg;
                entry.filterFile = "appfilter.xml";
                entry.label = String.valueOf(info.loadLabel(pm));
                try {
                    entry.icon = ui.input.WidgetUtils.drawableToBitmap(pm.getApplicationIcon(pkg));
                } catch (PackageManager.NameNotFoundException e) {
                    entry.icon = null;
                }
                packs.put(pkg, entry);
            }
        }
        return new ArrayList<>(packs.values());
    }
}
