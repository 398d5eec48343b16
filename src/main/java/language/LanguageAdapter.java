/*
 * Drives the language list and the locale switch. Rows are single TextViews built once and bound
 * per position from a raw list of LanguageItem. Each bind compares the item's code with the stored
 * preference to decide the check mark. Each row carries its item as its tag, so the shared click
 * listener can store that item and rebind all rows. applyLocale is a separate static path that
 * reads the same preference and rewrites a context's resource configuration.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;
import java.util.Locale;

import launcher.layout.ListAdapter;
import launcher.layout.ViewHolder;
import ui.input.PreferenceHelper;
import ui.input.WidgetUtils;

/**
 * Rows of the language page. Tapping a language stores its code under pref_key__language and sets
 * pref_key__is_language_changed; the launcher restarts in it when the page is left. The current
 * language's row is marked with a check.
 */
public final class LanguageAdapter extends ListAdapter implements View.OnClickListener {
    public final Launcher activity;
    public final int pageWidth;
    public final int fontSize;
    public final ArrayList items;
    public final PreferenceHelper prefs;
    public final Typeface typeface;

    public LanguageAdapter(Launcher activity, Launcher launcher, int pageWidth, int fontSize, ArrayList items,
                           PreferenceHelper prefs, Typeface typeface) {
        this.activity = activity;
        this.pageWidth = pageWidth;
        this.fontSize = fontSize;
        this.items = items;
        this.prefs = prefs;
        this.typeface = typeface;
    }

    /** The stored language code, "" when none was chosen. */
    public static String storedCode(PreferenceHelper prefs) {
        return prefs.getString(R.string.pref_key__language, "");
    }

    /** A resource locale code ("pt", "zh-rCN") as a Locale. */
    public static Locale toLocale(String code) {
        // Splits on the resource qualifier -r: zh-rCN gives parts zh and CN and so Locale(zh, CN),
        // while pt has no -r and gives Locale(pt).
        String[] parts = code.split("-r");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** Puts the context's resources in the stored language, if one was chosen. */
    public static void applyLocale(Context context) {
        String code = storedCode(ui.input.AppContainer.getInstance().preferences);
        // With nothing stored, the resources keep the system language and the JVM default locale
        // is left untouched.
        if (code.isEmpty()) {
            return;
        }
        Locale locale = toLocale(code);
        // The process-wide default locale changes too, so locale-aware formatting elsewhere
        // follows the chosen language.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy of the current configuration is edited, so its other fields, such as density and
        // orientation, carry over unchanged.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // Only resources read after this call see the new locale; text already set on views stays
        // as it was.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    public ViewHolder onCreateViewHolder(RecyclerView parent) {
        TextView row = new TextView(activity);
        // Rows are an eighth of the page width tall, with a twentieth as side padding: 135 px and
        // 54 px on a 1080 px page.
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, pageWidth / 8));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pageWidth / 20, 0, pageWidth / 20, 0);
        WidgetUtils.styleText(row, 15, fontSize, theme.ColorConstants.textColor, typeface, 0);
        row.setOnClickListener(this);
        return new Row(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LanguageItem item = (LanguageItem) items.get(position);
        TextView row = (TextView) holder.itemView;
        // The preference is read on every bind, so the check mark follows the stored code without
        // any field in the adapter.
        boolean current = item.code.equals(storedCode(prefs));
        row.setText(current ? item.label + "  \u2713" : item.label);
        row.setTag(item);
    }

    /** Stores the tapped language and marks it. */
    @Override
    public void onClick(View v) {
        LanguageItem item = (LanguageItem) v.getTag();
        prefs.putString(R.string.pref_key__language, item.code);
        // The changed flag is set even when the language already chosen is tapped again.
        prefs.putBoolean(R.string.pref_key__is_language_changed, true);
        // Rebinding every row moves the check mark to the new choice; the locale itself is not
        // applied here.
        notifyDataSetChanged();
    }

    /** Holder of one language row. */
    public static final class Row extends ViewHolder {
        public Row(View itemView) {
            super(itemView);
        }
    }
}
