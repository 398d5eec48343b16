/*
 * Links one tab to its bar and position; isSelected reads the bar's selected index, so there is no
 * per-tab flag to keep in step.
 */
package app.tabs;

import android.view.View;

/**
 * One tab of a TabBar. customView is what the tab shows once its view is updated.
 */
public final class Tab {
    public final TabBar bar;
    public final int position;
    public View customView;
    public TabView view;

    public Tab(TabBar bar, int position) {
        this.bar = bar;
        this.position = position;
    }

    public boolean isSelected() {
        return bar.selected == position;
    }
}
