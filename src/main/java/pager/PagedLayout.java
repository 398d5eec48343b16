/*
 * ViewPager subclass that relays its own page events to a lazily created list of
 * PageChangeListener, with the scroll arguments reordered offset first. It also wraps canScroll
 * and page changes in the forms its callers and subclasses use.
 */
package pager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The launcher's pager: AndroidX ViewPager with the launcher's own listener list and the names its
 * callers use.
 */
public class PagedLayout extends ViewPager {
    /**
     * Listeners told of every scroll, selection and scroll-state change; null until the first
     * addPageChangeListener.
     */
    public ArrayList pageChangeListeners;

    public PagedLayout(Context context) {
        super(context);
        // Registered once in the constructor, so the pager forwards events even before any
        // launcher listener is added.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListeners != null) {
                    for (int i = 0; i < pageChangeListeners.size(); i++) {
                        ((PageChangeListener) pageChangeListeners.get(i)).onPageScrolled(positionOffset, position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListeners != null) {
                    for (int i = 0; i < pageChangeListeners.size(); i++) {
                        ((PageChangeListener) pageChangeListeners.get(i)).onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Goes through the public setScrollState, so one fan-out serves both framework
                // events and direct callers.
                setScrollState(state);
            }
        });
    }

    public void addPageChangeListener(PageChangeListener listener) {
        // Created on first add; the null checks elsewhere cover a pager that has no listeners.
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList();
        }
        // There is no duplicate check, so a listener added twice hears each event twice.
        pageChangeListeners.add(listener);
    }

    /**
     * Tells the listeners of the new scroll state.
     */
    public void setScrollState(int state) {
        if (pageChangeListeners != null) {
            for (int i = 0; i < pageChangeListeners.size(); i++) {
                ((PageChangeListener) pageChangeListeners.get(i)).onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Rebuilds the page views on the next layout pass.
     */
    public void populate() {
        // Only requests a layout pass.
        requestLayout();
    }

    /**
     * Whether v, or a child under (x, y), can scroll horizontally by dx; subclasses override this
     * form.
     */
    public boolean canScroll(View v, int dx, int x, int y, boolean checkV) {
        // Calls ViewPager's own check with the arguments put back in framework order.
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The framework override forwards to the launcher form, so a subclass that overrides that
        // form changes what the pager sees. Calling super from there reaches the framework check
        // without recursion.
        return canScroll(v, dx, x, y, checkV);
    }

    public void setCurrentPage(int page) {
        // Whether the jump animates follows ViewPager's default for the one-argument
        // setCurrentItem.
        setCurrentItem(page);
    }

    /**
     * Scrolls smoothly to the page.
     */
    public void scrollToPage(int page) {
        setCurrentItem(page, true);
    }
}
