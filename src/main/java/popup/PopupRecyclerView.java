package popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The long-press menu's list. It paints its own rounded background (clipPaint over clipRect)
 * under the rows.
 */
public final class PopupRecyclerView extends RecyclerView {
    public RectF clipRect;
    public Paint clipPaint;

    public PopupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Sets the divider between rows. The one set for an earlier opening is taken off first, so
     * dividers don't pile up.
     */
    public final void addDecoration(DividerDecoration decoration) {
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        addItemDecoration(decoration);
    }

    @Override
    public void onDraw(Canvas canvas) {
        clipRect.set(0.0F, 0.0F, getWidth(), getHeight());
        float radius = getResources().getDisplayMetrics().density * 12.0F;
        canvas.drawRoundRect(clipRect, radius, radius, clipPaint);
        super.onDraw(canvas);
    }
}
