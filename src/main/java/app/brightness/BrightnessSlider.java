/*
 * Draws a vertical brightness slider from public fields that its creator must fill before the
 * first draw: a translucent track, a white fill scaled from brightness against maxBrightness, a
 * level icon above the track and a round auto-mode button near the bottom. Each onDraw pass
 * recomputes every rectangle and radius from the view size. It also stores maxSliderHeight, which
 * BrightnessTouchHandler reads to turn a finger position back into brightness.
 */
package app.brightness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import helpers.ViewUtils;
import util.ColorUtils;

import theme.ThemeValues;

import widget.SliderBaseView;

// The fields are set up by the code that creates the slider.
public final class BrightnessSlider extends SliderBaseView {
    public boolean moved;
    public RectF bounds;
    public RectF sliderRect;
    public RectF fillRect;
    public RectF lowFillRect;
    public Paint paint;
    public float fillHeight;
    public Path path;
    /**
     * Track height from the latest onDraw, read by the touch handler; the creating code does not
     * set it, so it holds 0 until the first draw.
     */
    public float maxSliderHeight;
    public float topRadius;
    public Drawable autoIcon;
    public float iconRadius;
    public boolean autoMode;
    /**
     * Raw value on the same scale as maxBrightness, not a fraction; onDraw scales it into
     * fillHeight and casts it to int for iconForLevel.
     */
    public float brightness;
    public float lowRadius;
    public float emptyHeight;
    public Drawable lowIcon;
    public Drawable mediumIcon;
    public Drawable highIcon;
    public int maxBrightness;
    public float touchX;
    public float touchY;
    public boolean touching;

    /**
     * Eight radii as four x/y pairs, top corners first: the top pair takes topRadius and the
     * bottom pair the theme corner radius, so the top rounds independently of the bottom.
     */
    private float[] getCornerRad() {
        return new float[]{topRadius, topRadius, topRadius, topRadius, ThemeValues.cornerRadius, ThemeValues.cornerRadius, ThemeValues.cornerRadius, ThemeValues.cornerRadius};
    }

    /**
     * Same layout with square top corners and bottom corners of radius, for a fill whose top edge is
     * flat.
     */
    public static float[] roundedRadii(float radius) {
        return new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius};
    }

    /**
     * Levels 1–85 give the low icon, 86–169 the medium one and 170–255 the high one; anything else
     * falls through to medium, e.g. 0 passes no range test and 300 fails the last check.
     */
    public final Drawable iconForLevel(int level) {
        if (level > 0 && level <= 85) {
            return this.lowIcon;
        }
        Drawable medium = this.mediumIcon;
        if (level > 85 && level < 170) {
            return medium;
        }
        if (level < 170 || level > 255) {
            return medium;
        }
        return this.highIcon;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the colour and flags left by the previous pass, including the button colour
        // set by applyHexColor, so anti-aliasing has to be switched on again right after it.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.parseColor("#00000000"));
        this.bounds.set(0.0f, 0.0f, getWidth(), getHeight());
        canvas.drawRoundRect(this.bounds, ThemeValues.cornerRadius, ThemeValues.cornerRadius, this.paint);
        this.paint.setColor(Color.parseColor("#90000000"));
        float width = getWidth();
        float height = this.bounds.height();
        // The track keeps the full view width and ends 20% of the view height above the bottom;
        // its top comes from ViewUtils.plusHeightFraction with the same 0.2.
        this.sliderRect.set(0.0f, ViewUtils.plusHeightFraction(this.bounds, 0.2f, this.bounds.top), width, this.bounds.bottom - (height * 0.2f));
        canvas.drawRoundRect(this.sliderRect, ThemeValues.cornerRadius, ThemeValues.cornerRadius, this.paint);
        drawTrack(canvas, this.paint, this.sliderRect);
        this.maxSliderHeight = this.sliderRect.height();
        this.fillHeight = (this.maxSliderHeight / this.maxBrightness) * this.brightness;
        this.paint.setColor(Color.parseColor("#ffffff"));
        this.emptyHeight = this.maxSliderHeight - this.fillHeight;
        // Only getCornerRad in the last branch uses topRadius, and it shrinks as the empty gap
        // grows: width 200 and emptyHeight 10 give 200/5 − 10 = 30, and a full fill gives 40.
        this.topRadius = (this.sliderRect.width() / 5.0f) - this.emptyHeight;
        this.lowRadius = 100.0f - this.fillHeight;
        this.path.reset();
        // The fill is drawn in one of three shapes, chosen by comparing fillHeight with the
        // ViewUtils.heightPart results for 4 and 96: a narrowed pill with bottom radius lowRadius,
        // a flat-topped fill, or a fill whose top corners use topRadius.
        if (this.fillHeight < ViewUtils.heightPart(this.sliderRect, 4.0f, 100.0f)) {
            this.path.reset();
            // Each side is inset by 16% of the track width minus fillHeight, so a small fill
            // widens as it grows: width 200 and fillHeight 10 inset each side by 32 − 10 = 22,
            // leaving 156; lowRadius is then 90.
            this.lowFillRect.set(this.sliderRect.left + (((this.sliderRect.width() * 16.0f) / 100.0f) - this.fillHeight), this.sliderRect.bottom - this.fillHeight, this.sliderRect.right - (((this.sliderRect.width() * 16.0f) / 100.0f) - this.fillHeight), this.sliderRect.bottom);
            SliderBaseView.drawPath(this.path, this.paint, this.lowFillRect, roundedRadii(this.lowRadius), canvas);
        } else if (this.fillHeight < ViewUtils.heightPart(this.sliderRect, 96.0f, 100.0f)) {
            this.fillRect.set(this.sliderRect.left, this.sliderRect.bottom - this.fillHeight, this.sliderRect.right, this.sliderRect.bottom);
            SliderBaseView.drawPath(this.path, this.paint, this.fillRect, roundedRadii(ThemeValues.cornerRadius), canvas);
        } else {
            this.fillRect.set(this.sliderRect.left, this.sliderRect.bottom - this.fillHeight, this.sliderRect.right, this.sliderRect.bottom);
            SliderBaseView.drawPath(this.path, this.paint, this.fillRect, getCornerRad(), canvas);
        }
        // Width 200 gives iconRadius 36, so the level icon is a 72-pixel square centred on the
        // track at 15% of the view height.
        this.iconRadius = (this.bounds.width() * 18.0f) / 100.0f;
        iconForLevel((int) this.brightness).setBounds((int) (this.sliderRect.centerX() - this.iconRadius), (int) ((this.bounds.height() * 0.15f) - this.iconRadius), (int) (this.sliderRect.centerX() + this.iconRadius), (int) ((this.bounds.height() * 0.15f) + this.iconRadius));
        iconForLevel((int) this.brightness).draw(canvas);
        // The button circle takes the highlight colour in auto mode and the accent colour
        // otherwise; its radius is 135% of iconRadius, 48.6 for 36, and the auto icon is centred
        // on it.
        if (this.autoMode) {
            ColorUtils.applyHexColor(new StringBuilder("#"), ThemeValues.highlightColor, this.paint);
        } else {
            ColorUtils.applyHexColor(new StringBuilder("#"), ThemeValues.accentColor, this.paint);
        }
        canvas.drawCircle(this.bounds.centerX(), ViewUtils.heightPart(this.bounds, 90.0f, 100.0f), (this.iconRadius * 135.0f) / 100.0f, this.paint);
        this.autoIcon.setBounds((int) (this.bounds.centerX() - this.iconRadius), (int) (ViewUtils.heightPart(this.bounds, 90.0f, 100.0f) - this.iconRadius), (int) (this.bounds.centerX() + this.iconRadius), (int) (ViewUtils.heightPart(this.bounds, 90.0f, 100.0f) + this.iconRadius));
        this.autoIcon.draw(canvas);
    }

    public BrightnessSlider(Context context) {
        super(context);
    }
}
