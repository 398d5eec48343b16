/*
 * PagerAdapter base that forwards the framework's destroy and update hooks to shorter methods:
 * destroyItem without a position, plus onStart and onFinish around each page change.
 */
package pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter base of the launcher's pagers, under the names its adapters use.
 */
public abstract class PagedAdapterBase extends PagerAdapter {

    /**
     * Removes the page object from the container.
     */
    public abstract void destroyItem(ViewGroup container, Object object);

    /**
     * Called before the pager changes its pages.
     */
    public void onStart() {
    }

    /**
     * Called after the pager has changed its pages.
     */
    public void onFinish() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position is dropped, so subclasses must identify the page by its object alone.
        destroyItem(container, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        onStart();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        onFinish();
    }
}
