package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import pager.PageChangeListener;
import pager.PagedLayout;

/**
 * Dots under the desktop, one per page, the current page's dot opaque. selected is a page whose dot
 * is drawn enlarged, -1 for none.
 */
public final class PageIndicator extends View implements PageChangeListener {
    public PagedLayout pager;
    public int current;
    public int selected = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    /**
     * Follows the pager's pages from now on.
     */
    public void setPager(PagedLayout pager) {
        this.pager = pager;
        current = pager.getCurrentItem();
        pager.addPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageScrolled(float positionOffset, int position) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Dots of a third of the height, one dot apart, centred.
        float radius = getHeight() / 6f;
        float gap = radius * 4;
        float x = getWidth() / 2f - gap * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == current ? 255 : 100);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, i == selected ? radius * 1.5f : radius, paint);
        }
    }
}
