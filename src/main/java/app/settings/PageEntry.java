package app.settings;

import android.view.View;

import actions.ActionListener;

/**
 * One open settings page on Launcher.pageStack: its view, its tag and the page object that Back
 * and Home reach while it is on top.
 */
public final class PageEntry {
    public final View view;
    public final String tag;
    public final ActionListener page;

    public PageEntry(View view, String tag, ActionListener page) {
        this.view = view;
        this.tag = tag;
        this.page = page;
    }
}
