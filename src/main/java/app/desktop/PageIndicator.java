/*
 * Shows the pager position in one of two modes. Mode 0 draws a row of dots: the current dot grows
 * to 1.5× and the dot just left shrinks back. Mode 1 draws a segment that follows the scroll
 * offset. setViewPager registers this view as a page change listener, and onPageScrolled stores
 * the position and offset that line mode reads. The dot animation steps 0.05 per frame by calling
 * invalidate from onDraw until the scales settle. dotSize is set in onLayout to half the height.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import pager.PageChangeListener;
import pager.PagedLayout;

public final class PageIndicator extends View implements PageChangeListener {

    /**
     * 0 draws dots and 1 draws a line. Any other value draws nothing.
     */
    public int mode;
    public float dotSize;
    public float dotGap;
    public float pageOffset;
    public int pagePosition;
    /**
     * Page the grow animation belongs to. When the current item changes, activeScale drops back to
     * 1.
     */
    public int lastPage;
    /**
     * Dot that is shrinking, reset to -1 once its shrink ends.
     */
    public int animatingIndex;
    public float activeScale;
    public float inactiveScale;
    public Paint activePaint;
    public Paint inactivePaint;

    public PagedLayout viewPager;

    public PageIndicator(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public final void setViewPager(PagedLayout pager) {
        // Passing null removes this view from the old pager's listeners. Passing a pager moves it
        // from the old pager's listeners to the new one's.
        if (pager == null && viewPager != null) {
            ArrayList<PageChangeListener> list = viewPager.pageChangeListeners;
            if (list != null) {
                list.remove(this);
            }
            viewPager = null;
        } else {
            if (viewPager != null && viewPager.pageChangeListeners != null) {
                viewPager.pageChangeListeners.remove(this);
            }
            viewPager = pager;
            if (pager != null) {
                pager.addPageChangeListener(this);
            }
        }
        // Redraws so that the change of pager shows at once.
        invalidate();
    }

  @Override
  public final void onPageScrolled(float offset, int position) {
    this.pageOffset = offset;
    this.pagePosition = position;
    invalidate();
  }

  @Override
  public final void onPageSelected(int position) {}

  @Override
  public final void onPageScrollStateChanged(int state) {}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returns true without calling super, so every touch is claimed and no touch handling of
        // the view runs.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (viewPager == null) {
            return;
        }
        // Needs an adapter on the pager.
        int pageCount = viewPager.getAdapter().getCount();

        if (mode == 0) {
            // Each dot takes its width plus a gap on both sides. With dotSize 10 and gap 4 a
            // segment is 18, and three pages span 54 px, shifted by width/2 − 27.
            float segmentWidth = (dotSize + (dotGap * 2));
            // center the row of dots horizontally
            canvas.translate(getWidth() / 2 - segmentWidth * pageCount / 2.0f, 0.0f);
            if (lastPage != viewPager.getCurrentItem()) {
                activeScale = 1.0f;
                lastPage = viewPager.getCurrentItem();
            }
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {

                    if (i == viewPager.getCurrentItem()) {

                        if(animatingIndex == -1) {
                            animatingIndex = i;
                        }
                        // Grows 0.05 per frame. The clamp makes the value land exactly on 1.5, so
                        // the comparison below can stop the redraws: 10 frames from 1.0.
                        activeScale = Math.max(1.0f, Math.min(1.5f, activeScale + 0.05f));
                        // Dot i is centered at i × segment + gap + dotSize/2, which gives 9, 27
                        // and 45 in the example above.
                        canvas.drawCircle(((i * (dotSize + (dotGap * 2))) + dotGap + (dotSize / 2)), getHeight() / 2,
                                dotSize / 2 * activeScale, activePaint);
                        if (activeScale != 1.5f) {
                            invalidate();
                        }
                    }else {
                        if(i != viewPager.getCurrentItem()) {
                            if(i == animatingIndex) {
                                // The clamp lands exactly on 1.0. The shrink then resets
                                // inactiveScale to 1.5 for the next page change.
                                inactiveScale = Math.max(1.0f, Math.min(1.5f, inactiveScale - 0.05f));

                                canvas.drawCircle(((i * (dotSize + (dotGap * 2))) + dotGap + (dotSize / 2)), getHeight() / 2,
                                        dotSize / 2 * inactiveScale, inactivePaint);
                                if (inactiveScale != 1.0f) {
                                    invalidate();
                                } else {
                                    inactiveScale = 1.5f;
                                    animatingIndex = -1;
                                }
                            }else {
                                canvas.drawCircle(((i * (dotSize + (dotGap * 2))) + dotGap + (dotSize / 2)), getHeight() / 2,
                                        dotSize / 2, inactivePaint);
                            }
                        }
                    }
                }
            } else {
                invalidate();
            }
        } else if (mode == 1 && pageCount > 0) {
            // Draws nothing without pages. Integer division, so 310 px over 3 pages gives 103. At
            // position 1 with offset 0.5 the line runs from 154.5 to 257.5.
            float pageWidth = getWidth() / pageCount;
            float left = (((float) pagePosition) + pageOffset) * pageWidth;
            canvas.drawLine(left, (float) (getHeight() / 2), left + pageWidth, (float) (getHeight() / 2), inactivePaint);
            if (pageOffset != 0.0f) {
                invalidate();
            }
        }
    }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Integer half of the height, so a 25 px view gives dotSize 12 and a dot radius of 6.
    dotSize = (getHeight() / 2);
    super.onLayout(changed, left, top, right, bottom);
  }

    /**
     * Redraws at once in the new mode.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }
}
