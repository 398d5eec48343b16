/*
 * Draws a white weather widget with a font from assets: a large temperature with the condition to
 * its right on one baseline, and a "Welcome to city" line below. updateWeather copies unit, city,
 * condition and temperature from the shared WeatherData in AppContainer. It runs on weather-change
 * callbacks and 350 ms after attaching, and invalidates only while attached. onDraw sizes
 * everything from one area derived from the view size. onTouch uses the same area to open the
 * weather app on a tap. Preview instances show fixed sample values and get no touch listener.
 */
package app.widget.white;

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
import helpers.ViewUtils;

import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class WeatherWidget extends BaseWidget implements WeatherListener {

    /**
     * Empty until updateWeather or the preview branch fills them.
     */
    public String unit = "";
    public String temperatureText = "";
    public String condition = "";
    public String city = "";

    public final Typeface typeface;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Shared WeatherData taken from AppContainer at construction and read again on every update.
     */
    public final WeatherData weatherData;

    public float touchX;
    public float touchY;
    /**
     * True only between attach and detach of a non-preview widget. It gates invalidate.
     */
    public boolean attached = false;
    /**
     * Receives the pixel bounds of the temperature text, so the condition can be placed after it.
     */
    public final Rect textBounds;
    public final RectF bounds;
    public final boolean preview;

    public WeatherWidget(Context context, WidgetConfig config, boolean flag, final boolean preview) {
        super(context, config);

        this.widgetContext = context;
        this.preview = preview;

        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textBounds = new Rect();
        bounds = new RectF();
        weatherData = AppContainer.getInstance().weatherData;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "tp9.ttf");

        if (preview) {
            unit = "C";
            // Sample text is built the same way updateWeather builds a Celsius value.
            temperatureText = "7" + "°" + unit;
            condition = "Clouds";
            city = "New York";
        } else
            setOnTouchListener(this);
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {

    }

    @Override
    public void onWeatherChanged() {
        updateWeather();
        if (attached) invalidate();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    public void updateWeather() {
        unit = weatherData.getUnit();
        city = weatherData.getCity();
        condition = weatherData.getCondition();
        int temperature = weatherData.getTemperature();

        String temp = "";
        // The unit is compared case-insensitively. Celsius values are shown as they are and any
        // other unit goes through toFahrenheit, e.g. 7 with "C" gives "7°C".
        if ("C".equalsIgnoreCase(unit))
            temp = temperature + "°" + unit;
        else temp = WidgetUtils.toFahrenheit(temperature) + "°" + unit;

        temperatureText = temp;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Same delayed first refresh as on weather changes. attached is rechecked because the
            // view may have been detached in the meantime.
            new Handler().postDelayed(() -> {
                updateWeather();
                if (attached) invalidate();
            }, 350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF widgetBounds = viewRect;
        widgetBounds.set(0f, 0f, getWidth(), getHeight());

        float left, top, right, bottom;

        // The area starts at 15% of the width and at the top, spanning 0.84 of the width and 0.7
        // of the height. On a 400x200 view its left edge is at x=60.
        left = widgetBounds.width() * 0.15f;
        top = 0f;

        right = ViewUtils.plusWidthFraction(widgetBounds, 0.84f, left);
        bottom = ViewUtils.plusHeightFraction(widgetBounds, (1f - 0.3f), top);

        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;

        TextPaint paint = textPaint;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Temperature text is 64% of the area's height, with its baseline at half that height.
        paint.setTextSize(bounds.height() * 0.64f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(typeface);

        Path path = this.path;
        path.reset();
        path.moveTo(bounds.left, bounds.top + bounds.height() * 0.5f);
        path.lineTo(bounds.right, bounds.top + bounds.height() * 0.5f);


        canvas.drawTextOnPath(temperatureText + " ", path, 0f, 0f, paint);

        // get temp text bounds
        paint.getTextBounds(temperatureText, 0, temperatureText.length(), textBounds);

        // textBounds was measured at the larger size before this change. The condition offset
        // depends on that width.
        paint.setTextSize(bounds.height() * 0.27f);

        // The condition is cut with an ellipsis to fit 42% of the area's width.
        String condText = (String) TextUtils.ellipsize(condition, paint, bounds.width() * 0.42f, TextUtils.TruncateAt.END);
        // Shares the temperature's baseline, shifted right by the measured temperature width plus
        // a 0.07 width fraction.
        canvas.drawTextOnPath(condText, path, ViewUtils.plusWidthFraction(bounds, 0.07f, textBounds.width()), 0f, paint);

        String welcomeText = "Welcome to " + city;
        String welcomeLine = (String) TextUtils.ellipsize(welcomeText, paint, ViewUtils.lessWidthFraction(bounds, 0.07f, bounds.width()), TextUtils.TruncateAt.END);
        // The same path is reused with a vertical offset of 42% of the area's height and an indent
        // of 1% of its width, which puts this line below the temperature.
        canvas.drawTextOnPath(welcomeLine, path, bounds.width() * 0.01f, bounds.height() * 0.42f, paint);

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode the base class handles touches, so taps do not open the weather app while
        // editing.
        if (Launcher.instance.getBaseView().getInEditMode())
            return super.onTouch(view, motionEvent);

        float x, y;
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                x = motionEvent.getX();
                y = motionEvent.getY();
                // Only a gesture that isTap accepts, and whose down point lies inside the drawn
                // area, opens the weather app.
                if (WidgetUtils.isTap(touchX, x, touchY, y, false, false)) {

                    if (touchX > bounds.left && touchX < bounds.right
                            && touchY > bounds.top && touchY < bounds.bottom)
                        WidgetUtils.openWeather();
                }
        }

        // Returns false so the event is not consumed here.
        return false;
    }
}
