/*
 * Shared base whose two untyped slots and counter mean different things by use: a preset that
 * hands out default items to SQL builders, or a per-axis measuring helper over an arranger. The
 * item cursors only move forward, and no method here rewinds them.
 */
package launcher.layout;

import android.view.View;

import java.util.List;

import ui.input.WidgetConfig;

/**
 * Base of {@link LayoutPageVariant}, which has two faces. As a preset it holds the default items
 * (primary: non-folders, secondary: folders) and hands them out one by one to the SQL builders,
 * next to the preset's look values. As a measuring helper of an {@link ItemArranger} along one axis
 * it holds the arranger in primary and a reusable Rect in secondary.
 */
public abstract class PageSpec {
    /**
     * Preset: index of the last item {@link #nextShortcut()} handed out. Measuring helper: the last
     * total space, unset.
     */
    public int mark;
    /**
     * Holds a List of WidgetConfig in a preset, or the ItemArranger in a measuring helper. The
     * unchecked casts below fail if the other kind of user calls them.
     */
    public Object primary;
    public Object secondary;
    /** Index of the last item {@link #nextFolder()} handed out. */
    private int folderMark = -1;

    /**
     * The next non-folder item. When the list runs out it gives the first item again, as the
     * preset pads its list with it; null when there is none.
     */
    public WidgetConfig nextShortcut() {
        // Unchecked cast: only a preset, whose primary holds a List of WidgetConfig, may call
        // this. A null primary throws NullPointerException.
        List<WidgetConfig> items = (List<WidgetConfig>) primary;
        // Increments before reading, so the item returned is at the new mark. For example, with 3
        // items and mark 1, the call reads index 2; the next call moves mark to 3 and falls back
        // to item 0.
        mark++;
        if (mark < items.size()) {
            return items.get(mark);
        }
        // Past the end, mark keeps growing, so every later call also returns item 0. An empty list
        // gives null instead of throwing.
        return items.isEmpty() ? null : items.get(0);
    }

    /** The next folder, or null when there is none left. */
    public WidgetConfig nextFolder() {
        List<WidgetConfig> folders = (List<WidgetConfig>) secondary;
        // folderMark starts at -1, so the first call returns index 0. For example, two folders
        // give index 0, then index 1, then null on every later call.
        folderMark++;
        return folderMark < folders.size() ? folders.get(folderMark) : null;
    }

    // Preset: look values and the SQL that seeds the store.

    /** Accent colour, six hex digits without '#'. */
    public abstract String getAccentColor();

    /** Label colour, six hex digits without '#'. */
    public abstract String getTextColor();

    public abstract int getThemeCode();

    public abstract int getIconSetIndex();

    public abstract int getLabelStyleIndex();

    /** Columns of the desktop grid. */
    public abstract int getColumnCount();

    /** One INSERT into {@code home} with the preset's items. */
    public abstract String getHomeLayoutSql();

    /** One INSERT into {@code widget} with the preset's widget-screen items. */
    public abstract String getWidgetLayoutSql();

    /** Wallpaper number. */
    public abstract int getBackgroundIndex();

    /** Icon shape number. */
    public abstract int getStyleIndex();

    public abstract int getSpacing();

    public abstract float getPaddingRatio();

    // Measuring helper along one axis of the arranger.

    /** Space between the paddings. */
    public abstract int getInnerSpace();

    public abstract int getBoundsEnd(View view);

    public abstract int getBoundsStart(View view);

    public abstract void offsetChildren(int amount);

    public abstract int getEdgeEnd(View view);

    public abstract int getFullSize(View view);

    public abstract int getEdgeStart(View view);

    public abstract int getOuterSize();

    public abstract int getEndLimit();

    public abstract int getSizeMode();

    public abstract int getStartPadding();

    // Lifecycle hooks, no-ops in the preset.

    public abstract void onPrepare();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onReset();

    public abstract void onRefresh();

    public abstract void onRelease();

    public abstract void onUpdate();

    public abstract void onClear();
}
