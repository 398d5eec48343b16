package app.iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;


/**
 * A horizontal slider for the icon padding (0..1): a line with a knob and the value in percent.
 * The creator sets the paints and bounds.
 */
public final class IconPaddingView extends View {
    public float offset;
    public Paint linePaint;
    public RectF bounds;
    public TextPaint textPaint;
    public TextPaint subPaint;
    public float value;
    public IconPaddingListener listener;

    public IconPaddingView(Context context) {
        super(context);
    }

    public void setIconPaddingValue(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void setOnIconPaddingChange(IconPaddingListener listener) {
        this.listener = listener;
    }

    /** Sets the value from a touch x and tells the listener. */
    public void moveTo(float x) {
        float width = Math.max(1, getWidth());
        setIconPaddingValue(x / width);
        if (listener != null) {
            listener.onIconPaddingChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        bounds.set(0, 0, width, height);
        float y = height * 0.65f;
        canvas.drawLine(0, y, width, y, linePaint);
        canvas.drawCircle(offset + value * width, y, height * 0.12f, linePaint);
        canvas.drawText(Math.round(value * 100) + "%", 0, height * 0.3f, textPaint);
        canvas.drawText("0", height * 0.12f, height, subPaint);
        canvas.drawText("100", width - height * 0.3f, height, subPaint);
    }
}
