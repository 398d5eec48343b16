package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import drawing.ColorUtils;

import listeners.CalendarTextListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

/**
 * Date widget that draws the month, the day with an ordinal suffix, and "It's <weekday>". Preview
 * instances show fixed sample text and take no touches. Live instances stay blank until the first
 * update after attach.
 */
public final class CalendarWidget extends BaseWidget implements CalendarTextListener {
    public float touchDownX;
    public float touchDownY;
    public final String hexColor;
    public final boolean preview;
    public final Typeface typeface;
    public Typeface boldTypeface;
    public String monthText = "";
    public String dayText = "";
    public String weekdayText = "";
    public final RectF bounds;
    public final TextPaint textPaint;
    public final Path textPath;
    public boolean attached = false;

    public CalendarWidget(Context context, WidgetConfig widgetConfig, boolean displayMode, boolean preview) {
        super(context, widgetConfig);
        this.preview = preview;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);
        new Paint(1);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        // Style 1 is Typeface.BOLD, derived from the regular face.
        this.boldTypeface = Typeface.create(this.typeface, 1);
        this.textPath = new Path();
        this.bounds = new RectF();
        this.hexColor = "0074c5";
        if (preview) {
            this.dayText = "16";
            this.weekdayText = "Friday";
            this.monthText = "March";
            return;
        }
        setOnTouchListener(this);
    }

    @Override
    public final void onTextChanged(String str) {
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public final void onDateChanged() {
        this.monthText = WidgetUtils.formatDate("MMM");
        this.weekdayText = WidgetUtils.formatDate("EEEE");
        this.dayText = WidgetUtils.formatDate("dd");
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            // Set before posting so the delayed kind-0 action sees it. Detaching within the 350 ms
            // turns that action into a no-op.
            this.attached = true;
            new Handler().postDelayed(new DelayedAction(this, 0), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared first so a pending delayed refresh or a refreshTime call stops invalidating.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.viewRect;
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        RectF rectF2 = this.bounds;
        rectF2.left = rectF.width() * 0.025f;
        rectF2.top = rectF.height() * 0.025f;
        rectF2.right = helpers.ViewUtils.plusWidthFraction(rectF, 0.95f, rectF2.left);
        rectF2.bottom = helpers.ViewUtils.plusHeightFraction(rectF, 0.95f, rectF2.top);
        TextPaint textPaint2 = this.textPaint;
        textPaint2.setStyle(Paint.Style.FILL);
        // Sizes are in units of bounds height / 32, and horizontal gaps in units of width / 40.
        // Month is 15 units, day 22, suffix 12. With bounds 320 px tall, a unit is 10 px, giving
        // 150, 220 and 120 px text.
        textPaint2.setTextSize((rectF2.height() / 32.0f) * 15.0f);
        textPaint2.setTypeface(this.boldTypeface);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        ColorUtils.applyColor(new StringBuilder("#"), this.hexColor, textPaint2);
        Path path = this.textPath;
        path.reset();
        // Paths start from frame.left, not bounds.left. Month and day share a baseline 2 units
        // below the frame's centre.
        path.moveTo(rectF.left + (rectF2.width() / 40.0f), rectF.centerY() + ((rectF2.height() / 32.0f) * 2.0f));
        path.lineTo(rectF.centerX(), rectF.centerY() + ((rectF2.height() / 32.0f) * 2.0f));
        canvas.drawTextOnPath(this.monthText, path, 0.0f, 0.0f, textPaint2);
        // Measured before the size changes so the width matches the month as drawn. The day and
        // suffix positions depend on this width.
        float measureText = textPaint2.measureText(this.monthText);
        textPaint2.setTextSize((rectF2.height() / 32.0f) * 22.0f);
        path.reset();
        path.moveTo(rectF.left + ((rectF2.width() / 40.0f) * 2.0f) + measureText, rectF.centerY() + ((rectF2.height() / 32.0f) * 2.0f));
        path.lineTo(rectF.centerX() + ((rectF2.width() / 40.0f) * 5.0f), rectF.centerY() + ((rectF2.height() / 32.0f) * 2.0f));
        canvas.drawTextOnPath(this.dayText, path, 0.0f, 0.0f, textPaint2);
        float measureText2 = textPaint2.measureText(this.dayText);
        textPaint2.setTextSize((rectF2.height() / 32.0f) * 12.0f);
        path.reset();
        // The suffix sits 6 units above centre, after both measured widths plus a 3-unit gap.
        path.moveTo(rectF.left + ((rectF2.width() / 40.0f) * 3.0f) + measureText + measureText2, rectF.centerY() - ((rectF2.height() / 32.0f) * 6.0f));
        path.lineTo(rectF.right - (rectF2.width() / 40.0f), rectF.centerY() - ((rectF2.height() / 32.0f) * 6.0f));
        String str = this.dayText;
        // Ordinal suffix for the day of the month
        String suffix;
        // Keys are the zero-padded "dd" strings, so 11, 12 and 13 fall through to "th". An empty
        // dayText also gets "th".
        switch (str) {
            case "01":
            case "21":
            case "31":
                suffix = "st";
                break;
            case "02":
            case "22":
                suffix = "nd";
                break;
            case "03":
            case "23":
                suffix = "rd";
                break;
            default:
                suffix = "th";
                break;
        }
        canvas.drawTextOnPath(suffix, path, 0.0f, 0.0f, textPaint2);
        textPaint2.setTypeface(this.typeface);
        textPaint2.setTextAlign(Paint.Align.RIGHT);
        path.reset();
        // Right-aligned, so the weekday line ends one width unit short of the frame's right edge.
        path.moveTo(rectF.left + (rectF2.width() / 40.0f), rectF.bottom - ((rectF2.height() / 32.0f) * 6.0f));
        path.lineTo(rectF.right - (rectF2.width() / 40.0f), rectF.bottom - ((rectF2.height() / 32.0f) * 6.0f));
        canvas.drawTextOnPath("It's " + this.weekdayText, path, 0.0f, 0.0f, textPaint2);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The tap test uses the down position, which
        // must lie strictly inside bounds. Outside edit mode this listener always returns false.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
                float f = this.touchDownX;
                RectF rectF = this.bounds;
                if (f > rectF.left && f < rectF.right) {
                    float f2 = this.touchDownY;
                    if (f2 > rectF.top && f2 < rectF.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                }
            }
            return false;
        }
        this.touchDownX = motionEvent.getX();
        this.touchDownY = motionEvent.getY();
        return false;
    }
}
