/*
 * Draws a vertical brightness bar. onSizeChanged records the view bounds as the track and stores
 * its height. onDraw then paints a translucent rounded track and a white fill rising from the
 * bottom in proportion to brightness over maxBrightness. brightness is a public field read on
 * every draw, so a new value shows after the next redraw.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import theme.ThemeValues;

import widget.SliderBaseView;

/**
 * The control centre's compact brightness bar: a dark track with a white fill up to the
 * brightness. Its touch handler (BrightnessTouchHandler type 1) sets the brightness on a drag and
 * opens the large slider on a tap.
 */
public final class BrightnessControl extends SliderBaseView {
    public final RectF trackRect = new RectF();
    public final RectF fillRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /** Height of the track in px: a full fill. */
    public float maxHeight;
    public float brightness;
    public int maxBrightness;

    public BrightnessControl(Context context, float brightness, int maxBrightness) {
        super(context);
        this.brightness = brightness;
        this.maxBrightness = maxBrightness;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRect.set(0.0F, 0.0F, w, h);
        // maxHeight stays 0 until the first size change, so a draw before layout shows no fill.
        maxHeight = trackRect.height();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#90000000"));
        canvas.drawRoundRect(trackRect, ThemeValues.cornerRadius, ThemeValues.cornerRadius, paint);
        // Scales the brightness into the track: with maxHeight 400, maxBrightness 255 and
        // brightness 51, the fill is 80 px. maxBrightness must be non-zero, or the float division
        // gives infinity or NaN.
        float fill = maxHeight / maxBrightness * brightness;
        fillRect.set(trackRect.left, trackRect.bottom - fill, trackRect.right, trackRect.bottom);
        paint.setColor(Color.WHITE);
        // Corners are capped at half the fill height, so a short fill still makes a proper rounded
        // shape; a 10 px fill gets radius 5 even when cornerRadius is larger.
        float radius = Math.min(ThemeValues.cornerRadius, fill / 2.0F);
        SliderBaseView.drawPath(path, paint, fillRect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas);
    }
}
