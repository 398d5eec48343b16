/*
 * Shows the pager's position as text and never takes part in input. setViewPager registers the
 * view as a page change listener on a PagedLayout. Each onPageScrolled calls invalidate, and
 * onDraw then reads the adapter count and the current item. dispatchTouchEvent returns true
 * without calling super, so touches are reported as handled and never reach onTouchEvent.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import pager.PageChangeListener;
import pager.PagedLayout;

public final class PageIndicatorView extends View implements PageChangeListener {
    public PagedLayout viewPager;
    /**
     * Passed to drawText in onDraw, once there is more than one page.
     */
    public Paint textPaint;

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(float positionOffset, int position) {
        invalidate();
    }

    public PageIndicatorView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        PagedLayout pager = viewPager;
        if (pager == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Draws nothing for a single page. Three pages with current item 1 read "1 - 2 of 3".
        if (count > 1) {
            canvas.drawText("1 - " + (this.viewPager.getCurrentItem() + 1) + " of " + count,
                    (float) (getWidth() / 2), (float) (getHeight() / 2), textPaint);
        }
    }

    /**
     * Passing null while a pager is attached removes this view from that pager's listeners. A
     * non-null pager adds it as a listener.
     */
    public void setViewPager(PagedLayout pagedLayout) {
        PagedLayout oldPager = this.viewPager;
        if (pagedLayout == null && oldPager != null) {
            ArrayList listeners = oldPager.pageChangeListeners;
            if (listeners != null) {
                listeners.remove(this);
            }
            this.viewPager = null;
        } else {
            this.viewPager = pagedLayout;
            if (pagedLayout != null) {
                pagedLayout.addPageChangeListener(this);
            }
        }
        // Runs on every call, so the text reflects the new pager at once.
        invalidate();
    }
}
