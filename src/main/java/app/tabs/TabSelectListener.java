/*
 * Callback pair TabBar.selectTab calls, unselected tab first, then selected.
 */
package app.tabs;

/**
 * Told when a TabBar's selected tab changes.
 */
public interface TabSelectListener {

    void onTabSelected(Tab tab);

    void onTabUnselected(Tab tab);
}
