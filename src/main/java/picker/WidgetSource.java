package picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;

import app.desktop.PageAdapter;
import app.model.AppEntry;
import widget.WidgetFactory;
import pager.PagedLayout;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * The widget picker: one page per widget the launcher offers, each showing that widget's preview
 * (built by {@link PageAdapter} kind 4). "Add" puts the shown widget on the first desktop page
 * with room for it and stores it.
 */
public final class WidgetSource {

    /** Item kind of the launcher's own widgets. */
    public static final int KIND_WIDGET = 6;

    public final Object context;
    /** One {@link AppEntry} per offered widget; its flags hold the widget number. */
    public final ArrayList apps = new ArrayList();
    /** The previews, one per entry, built by the page adapter. */
    public final ArrayList widgets = new ArrayList();
    public final float height;
    public final Object textColorHex;

    public RelativeLayout page;
    public PagedLayout pager;

    public WidgetSource(Context context, float height, String textColorHex) {
        this.context = context;
        this.height = height;
        this.textColorHex = textColorHex;
        for (int[] widget : WidgetFactory.PICKER_WIDGETS) {
            AppEntry entry = new AppEntry();
            entry.flags = widget[0];
            entry.icon = WidgetFactory.typeOf(widget[0]);
            entry.label = labelOf(widget[0]);
            apps.add(entry);
        }
    }

    /** The desktop item for an entry: a widget of its number and span. */
    public static WidgetConfig createConfig(WidgetSource source, AppEntry entry) {
        WidgetConfig config = new WidgetConfig();
        config.kind = KIND_WIDGET;
        config.widgetNumber = entry.flags;
        config.title = entry.label;
        config.bgColor = "#000000";
        for (int[] widget : WidgetFactory.PICKER_WIDGETS) {
            if (widget[0] == entry.flags) {
                config.spanX = widget[1];
                config.spanY = widget[2];
            }
        }
        return config;
    }

    /** Builds the picker and shows it over the launcher; the picker is the page's tag. */
    public static WidgetSource show(Launcher launcher) {
        int height = launcher.getResources().getDisplayMetrics().heightPixels;
        WidgetSource source = new WidgetSource(launcher, height / 2f, launcher.textColorHex);
        source.page = new RelativeLayout(launcher);
        source.page.setBackgroundColor(Color.parseColor("#E6000000"));
        source.page.setClickable(true);
        source.page.setTag(source);

        source.pager = new PagedLayout(launcher);
        source.pager.setId(View.generateViewId());
        source.pager.setAdapter(new PageAdapter(source));
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) source.height);
        pagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        source.page.addView(source.pager, pagerParams);

        LinearLayout buttons = new LinearLayout(launcher);
        buttons.setGravity(Gravity.CENTER);
        Button add = new Button(launcher);
        add.setText(launcher.getString(com.brisatec.winterwavelauncher.R.string.widget_picker_add));
        add.setOnClickListener(v -> source.addShown(launcher));
        Button close = new Button(launcher);
        close.setText(launcher.getString(com.brisatec.winterwavelauncher.R.string.widget_picker_close));
        close.setOnClickListener(v -> launcher.hideOverlay());
        buttons.addView(add);
        buttons.addView(close);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.BELOW, source.pager.getId());
        source.page.addView(buttons, buttonParams);

        WidgetUtils.showOverlay(source.page);
        return source;
    }

    /**
     * Adds the widget of the shown page to the first desktop page with room for its span and
     * stores it; the picker and the settings then close. Returns the new item, or null when no page has room.
     */
    public WidgetConfig addShown(Launcher launcher) {
        AppEntry entry = (AppEntry) apps.get(pager.getCurrentItem());
        WidgetConfig config = createConfig(this, entry);
        int[] position = launcher.desktop.findPositionOnPages(config.spanX, config.spanY);
        if (position[2] == -1) {
            return null;
        }
        config.cellX = position[0];
        config.cellY = position[1];
        launcher.desktop.addItemToPage(position[2], config);
        Launcher.itemDatabase.moveItem(config, position[2], ItemType.Desktop);
        launcher.goHome();
        return config;
    }

    private static String labelOf(int number) {
        switch (WidgetFactory.typeOf(number)) {
            case BATTERY:
                return "Battery";
            case DIGITAL_CLOCK:
                return "Digital Clock";
            case WEATHER:
                return "Weather";
            case CALENDER:
                return "Calendar";
            case MUSIC_PLAYER:
                return "Music Player";
            default:
                return "Google";
        }
    }
}
