package popup;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable along the bottom of every row but the last.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable drawable;

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int height = Math.max(1, drawable.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View row = parent.getChildAt(i);
            drawable.setBounds(row.getLeft(), row.getBottom() - height, row.getRight(), row.getBottom());
            drawable.draw(canvas);
        }
    }
}
