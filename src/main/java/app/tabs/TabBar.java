/*
 * Keeps a horizontal row of TabViews in step with a PagedLayout. setupWithViewPager builds one Tab
 * per adapter page and registers a page listener that calls selectTab. A tab click also calls
 * selectTab, which flips the views' selected state, moves the pager if needed and tells the
 * TabSelectListeners.
 */
package app.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import pager.PagedLayout;

/**
 * A row of equal-width tabs bound to a pager: one tab per page; choosing a tab turns the pager to
 * its page and turning the pager selects the tab.
 */
public final class TabBar extends LinearLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<TabSelectListener> listeners = new ArrayList<>();
    public PagedLayout pager;
    /**
     * Index of the selected tab, or -1 before setup or when the pager has no pages.
     */
    public int selected = -1;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The bar draws no indicator line, so there is no height to keep. */
    public void setSelectedTabIndicatorHeight(int height) {
    }

    /** The bar draws no indicator line, so there is no colour to keep. */
    public void setSelectedTabIndicatorColor(int color) {
    }

    /** The tabs draw no ripple, so there is no colour to keep. */
    public void setTabRippleColor(ColorStateList color) {
    }

    /** Builds one tab per page of the pager's adapter and keeps tab and page in step. */
    public void setupWithViewPager(PagedLayout pager) {
        this.pager = pager;
        removeAllViews();
        tabs.clear();
        // A pager without an adapter gives zero tabs rather than failing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(this, i);
            tab.view = new TabView(getContext(), tab);
            // Zero width with weight 1 splits the bar evenly; three tabs on a 300-pixel bar get
            // 100 each.
            tab.view.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            addView(tab.view);
            tabs.add(tab);
        }
        selected = count > 0 ? pager.getCurrentItem() : -1;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public Tab tabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void addOnTabSelectedListener(TabSelectListener listener) {
        listeners.add(listener);
    }

    /** Selects the tab at position, turns the pager there and tells the listeners. */
    public void selectTab(int position) {
        // This guard ends the loop between tab and pager: selectTab moves the pager, the pager's
        // listener calls selectTab again with the same position, and this return stops it.
        if (position == selected) {
            return;
        }
        Tab old = tabAt(selected);
        // An out-of-range position still becomes selected; tabAt then returns null, so no tab view
        // or listener sees a selected tab.
        selected = position;
        if (old != null) {
            old.view.setSelected(false);
        }
        Tab tab = tabAt(position);
        if (tab != null) {
            tab.view.setSelected(true);
        }
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
        // Iterates a copy so a listener may add or remove listeners during the call; each listener
        // hears the unselect before the select.
        for (TabSelectListener listener : new ArrayList<>(listeners)) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            if (tab != null) {
                listener.onTabSelected(tab);
            }
        }
    }
}
