package app.iconpack;

import app.tabs.Tab;
import app.tabs.TabBar;
import app.tabs.TabSelectListener;

/**
 * Restyles the icon-pack page's tabs when the selection changes (code 1).
 */
public final class IconPackTabSelectListener implements TabSelectListener {
    public final IconPackPage page;
    public final TabBar tabBar;
    public final int code;

    public IconPackTabSelectListener(IconPackPage page, TabBar tabBar, int code) {
        this.page = page;
        this.tabBar = tabBar;
        this.code = code;
    }

    @Override
    public void onTabSelected(Tab tab) {
        page.updateTabStyles(tabBar);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        page.updateTabStyles(tabBar);
    }
}
