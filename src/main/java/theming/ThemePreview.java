/*
 * Draws a rounded rectangle filling the view in the stored colour. setBackColor swaps the colour
 * and redraws.
 */
package theming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A rounded swatch of the theme colour being edited.
 */
public final class ThemePreview extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public String backColor;

    public ThemePreview(Context context, String backColor) {
        super(context);
        this.backColor = backColor;
        // Makes sure onDraw runs for this plain View.
        setWillNotDraw(false);
    }

    public void setBackColor(String hex) {
        backColor = hex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // backColor must be 6 or 8 hex digits without '#'; anything else makes parseColor throw
        // IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + backColor));
        // Corner radius is 20% of the height; for example, a 200 px tall preview gets 40 px
        // corners.
        canvas.drawRoundRect(bounds, getHeight() * 0.2f, getHeight() * 0.2f, paint);
    }
}
