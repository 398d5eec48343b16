/*
 * Draws a weather card: a large temperature with a raised degree sign and unit on the left, a ring
 * with twelve ticks on the right, and the condition and maximum temperature centred under that
 * ring. onWeatherChanged refills the strings from the app container's weather model through
 * updateWeather and redraws only while attached; a first refresh is posted shortly after attach.
 * Text sizes and offsets inside the content area are multiples of scale, one eighteenth of its
 * height, and onTouch treats that whole area as the button for the weather screen. Preview
 * instances keep fixed sample values and take no touches.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import app.gauge.PathDrawUtils;

import base.BaseWidget;
import base.WidgetType;

public final class WeatherView extends BaseWidget implements WeatherListener {
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final Path textPath;
    public final Rect textBounds;
    public final RectF dialRect;
    public final Typeface regularTypeface;
    public final Typeface smallTypeface;
    public final Typeface boldTypeface;
    public float dialCenterX;
    public float dialCenterY;
    public float dialRadius;
    /**
     * Scratch values rewritten for each tick in onDraw.
     */
    public float tickX;
    public float tickRadius;
    public double tickAngle;

    public final WeatherData weatherModel;
    public String unit = "";
    /**
     * Number only; onDraw draws the degree sign and unit separately.
     */
    public String temperature = "";
    public String maxText = "";
    public String condition = "";

    public float touchDownX;
    public float touchDownY;
    public final boolean preview;
    public boolean attached = false;

    public WeatherView(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.context = context;
        this.preview = preview;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPath = new Path();
        textBounds = new Rect();
        dialRect = new RectF();

        weatherModel = AppContainer.getInstance().weatherData;

        regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp3.ttf");
        smallTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp3.ttf");
        boldTypeface = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);

        // The attach refresh is skipped in preview, so these samples stay on screen.
        if (preview) {
            unit = "C";
            condition = "Clear";
            maxText = "10\u00B0" + unit;
            temperature = "7";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override public final void onWeatherChanged() {
        updateWeather();
        if (attached) invalidate();
    }

    @Override public final void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    /**
     * Any unit other than "C", ignoring case, sends both the current and the maximum value through
     * WidgetUtils.toFahrenheit; the unit string is shown as given.
     */
    public final void updateWeather() {
        unit = weatherModel.getUnit();
        condition = weatherModel.getCondition();
        int temp = weatherModel.getTemperature();

        // Format based on unit
        if ("C".equalsIgnoreCase(unit)) {
            temperature = String.valueOf(temp);
            maxText = weatherModel.getMaxTemp() + "\u00B0" + unit;
        } else {
            temperature = String.valueOf(WidgetUtils.toFahrenheit(temp));
            maxText = WidgetUtils.toFahrenheit(weatherModel.getMaxTemp()) + "\u00B0" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            // Set before posting so the delayed callback's invalidate is not skipped.
            attached = true;
            // Initial update
            new Handler().postDelayed(this::onWeatherChanged, 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout Definition
        bounds.set(0, 0, getWidth(), getHeight());

        float w = bounds.width();
        float h = bounds.height();

        // Content Area
        dialRect.left = w * 7.0f / 100.0f;
        // For a 360×300 view the area spans x 25.2–334.8 and y 102–300, a height of 198 px, so
        // scale is 11.
        dialRect.top = h * 0.34f;
        dialRect.right = dialRect.left + w * 86.0f / 100.0f;
        dialRect.bottom = dialRect.top + (h * 0.66f);

        this.scale = dialRect.height() / 18f;
        // Draw Text Info (Top Left)
        // Temperature (Big)
        textPaint.setColor(Color.WHITE);
        // The colour is reset every frame because the max line's colour stays on the paint from
        // the previous draw.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(regularTypeface);
        textPaint.setTextSize(10.0f * scale);
        textPath.reset();
        // LEFT alignment starts the digits one unit inside the area; the baseline is 11.6 units
        // down, y 229.6 in the example, at a size of 110 px.
        textPath.moveTo(dialRect.left + scale, dialRect.top + 11.6f * scale);
        textPath.lineTo(dialRect.right - 12.0f * scale, dialRect.top + 11.6f * scale);
        canvas.drawTextOnPath(temperature, textPath, 0, 0, textPaint);

        // Advance width taken at the large size, before the paint shrinks, so the degree sign and
        // unit follow the digits.
        float degLeft = textPaint.measureText(temperature);
        textPaint.getTextBounds(temperature, 0, temperature.length(), textBounds);
        // Degree sign (superscript)
        textPaint.setTextSize(6.5f * scale);
        textPaint.setTypeface(smallTypeface);
        textPaint.setColor(Color.WHITE);
        // Degree sign one unit after the digits and raised 3.5 units; the unit letter follows at 4
        // units, raised 4.6.
        canvas.drawTextOnPath("\u00B0", textPath, degLeft + 1.0f * scale, -3.50f * scale, textPaint);

        textPaint.setTextSize(4.0f * scale);
        textPaint.setTypeface(smallTypeface);
        canvas.drawTextOnPath(unit, textPath, degLeft + 4.0f * scale, -4.6f * scale, textPaint);

        // Draw Dial Graphics (Right)
        // Center of the dial
        dialCenterX = dialRect.right - (7.5f * scale);
        // The centre sits 7.5 units in from the right edge, the same x as the midpoint of the
        // condition path, so the text below lines up with the dial.
        dialCenterY = dialRect.centerY() - 2.5f * scale;
        dialRadius = 1.6f * scale;

        strokePaint.setColor(Color.parseColor("#BF66ffff"));
        strokePaint.setStrokeWidth(scale / 3f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Inner ring
        canvas.drawCircle(dialCenterX, dialCenterY, dialRadius, strokePaint);

        // Draw dial ticks radiating from center
        for (int angle = 0; angle < 360; angle += 30) {
            // Twelve ticks at 0, 30, … 330; each runs from 1.8 to 1.4 radii, 2.88 to 2.24 units
            // out, so they stand clear of the 1.6-unit ring.
            tickX = (float) PathDrawUtils.polarX(tickAngle = angle, tickRadius = 1.8f * dialRadius, dialCenterX);
            float tickY = (float) PathDrawUtils.polarY(tickAngle, tickRadius, dialCenterY);
            // textPath is reused as scratch for each tick segment.
            textPath.reset();
            textPath.moveTo(tickX, tickY);
            tickX = (float) PathDrawUtils.polarX(tickAngle, tickRadius = 1.4f * dialRadius, dialCenterX);
            tickY = (float) PathDrawUtils.polarY(tickAngle, tickRadius, dialCenterY);
            textPath.lineTo(tickX, tickY);

            // Draw tick
            canvas.drawPath(textPath, strokePaint);
        }

        // Draw Condition Text & Max (Bottom)

        // Condition (Large bold)
        textPath.reset();
        // The path spans the last 15 units, so CENTER alignment centres the condition under the
        // dial; ellipsizing to 15 units keeps it within the path.
        textPath.moveTo(dialRect.right - 15.0f * scale, dialRect.centerY() + 3.5f * scale);
        textPath.lineTo(dialRect.right, dialRect.centerY() + 3.5f * scale);
        textPaint.setTypeface(boldTypeface);
        textPaint.setTextSize(scale * 2.7f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String ellipConditionText = (String) TextUtils.ellipsize(condition, textPaint, (scale * 15), TextUtils.TruncateAt.END);
        canvas.drawTextOnPath(ellipConditionText, textPath, 0, 0, textPaint);

        // Max (Smaller text below)
        textPaint.setTypeface(smallTypeface);
        textPaint.setTextSize(scale * 2.3f);
        textPaint.setColor(Color.parseColor("#BF66ffff"));
        // Reuses the condition path 3 units lower, e.g. "Max: 10°C" for the preview values.
        canvas.drawTextOnPath("Max: " + maxText, textPath, 0, scale * 3.0f, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode touches go to BaseWidget's handler instead.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // A tap pressed anywhere in the content area opens the weather screen.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY,upY,false,false)) {
                    if (touchDownX > dialRect.left && touchDownX < dialRect.right &&
                            touchDownY > dialRect.top && touchDownY < dialRect.bottom) {
                        WidgetUtils.openWeather();
                    }
                }
                break;
        }
        return false;
    }

    // This widget keeps its own fonts and text.
    @Override public final void onTypefaceChanged(Typeface typeface) {}
    @Override public final void onTextChanged(String text) {}
}
