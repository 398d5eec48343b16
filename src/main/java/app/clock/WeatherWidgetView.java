/*
 * Draws a three-line weather sentence in a launcher widget and opens the weather screen on a tap
 * inside its text area. Live instances take their values from the WeatherData held by
 * AppContainer: onWeatherChanged turns them into display strings through updateWeather, and onDraw
 * lays the text out again on every frame from those strings. Preview instances show fixed sample
 * strings instead. Outside launcher edit mode, touches are handled here; in edit mode they go to
 * BaseWidget.onTouch.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;


import base.BaseWidget;
import base.WidgetType;
import geometry.RectOffsets;

public final class WeatherWidgetView extends BaseWidget implements WeatherListener {
    public final TextPaint textPaint;
    /**
     * Text area computed in onDraw and read by onTouch for the hit test; it stays all zeros until
     * the first draw, so the strict comparisons reject every tap before then.
     */
    public final RectF bounds;
    public Typeface typeface;
    public final Path textPath;
    public boolean attached;
    /**
     * The display strings start empty and stay empty until updateWeather runs or the preview
     * sample values are set.
     */
    public String unit;
    public String highTemp;
    public String lowTemp;
    public String temperature;
    public String condition;
    public String cityName;
    public final WeatherData weatherData;
    public final boolean preview;
    /**
     * Down point stored on ACTION_DOWN and read on ACTION_UP; an up with no earlier down compares
     * against the last stored point, or 0 for a new view.
     */
    public float touchDownX;
    public float touchDownY;

    public WeatherWidgetView(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.context = context;
        attached = false;
        this.unit = "";
        this.temperature = "";
        this.cityName = "";
        this.condition = "";
        this.highTemp = "";
        this.lowTemp = "";
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.preview = preview;
        new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.bounds = new RectF();
        // Taken from the AppContainer singleton rather than passed in, so every live widget reads
        // the same data object.
        this.weatherData = AppContainer.getInstance().weatherData;
        // Preview instances return before the touch listener is set, so they never react to taps.
        // They also never set attached (see onAttachedToWindow), so listener callbacks never
        // redraw them.
        if (preview) {
            // sample values shown in the widget picker
            this.unit = "C";
            this.condition = "Clear";
            // Built after unit is set, giving "5°C". The live Celsius path in updateWeather writes
            // the high and low as "° C" with a space.
            this.highTemp = "5°" + unit;
            this.lowTemp = "2°" + unit;
            this.cityName = "New York";
            this.temperature = "7°" + this.unit;
            return;
        }
        setOnTouchListener(this);
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.WEATHER;
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
        this.typeface = typeface;
        // Gated on attached so a callback that arrives while detached does not request a redraw.
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherChanged() {
        this.updateWeather();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onTextChanged(String text) {
    }

    /**
     * Celsius is chosen by a case-insensitive match on "C". For example, a reading of 7 with unit
     * "c" gives "7°c", while a max of 9 gives "9° C". Any other unit, null included, sends all
     * three values through WidgetUtils.toFahrenheit before the unit is appended.
     */
    public final void updateWeather() {
        this.unit = this.weatherData.getUnit();
        int currentTemp = this.weatherData.getTemperature();
        this.cityName = this.weatherData.getCity();
        this.condition = this.weatherData.getCondition();
        if ("C".equalsIgnoreCase(this.unit)) {
            this.temperature = currentTemp + "°" + this.unit;
            this.highTemp = this.weatherData.getMaxTemp() + "° C";
            this.lowTemp = this.weatherData.getMinTemp() + "° C";
        } else {
            this.highTemp = WidgetUtils.toFahrenheit(this.weatherData.getMaxTemp()) + "°" + this.unit;
            this.lowTemp = WidgetUtils.toFahrenheit(this.weatherData.getMinTemp()) + "°" + this.unit;
            this.temperature = WidgetUtils.toFahrenheit(currentTemp) + "°" + this.unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            // A ViewRefreshTask is posted 350 ms after each attach, so detaching and reattaching
            // schedules another one.
            this.attached = true;
            (new Handler()).postDelayed(new ViewRefreshTask(this, 12), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewRect.set(0.0F, 0.0F, this.getWidth(), this.getHeight());
        this.bounds.left = ViewUtils.widthPart(this.viewRect, 10.0F, 100.0F);
        this.bounds.top = this.viewRect.top;
        this.bounds.right = RectOffsets.plusWidthPercent(this.viewRect, 77.0F, 100.0F, this.bounds.left);
        // The bottom is the top plus the view height, so bounds covers the whole height and the
        // tap test spans top to bottom.
        this.bounds.bottom = this.bounds.top + this.viewRect.height();
        TextPaint paint = this.textPaint;
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        // Text size is 24% of the bounds height, which equals the view height, so a 200 px tall
        // view gets 48 px text.
        paint.setTextSize(24.0F * this.bounds.height() / 100.0F);
        paint.setTypeface(this.typeface);
        // All three lines share this one horizontal path; the first sits on it, and the next two
        // are pushed below it by the positive vertical offsets from heightPart at 35 and 70.
        Path path = this.textPath;
        path.reset();
        path.moveTo(this.bounds.left, RectOffsets.plusHeightPercent(this.bounds, 25.0F, 100.0F, this.bounds.top));
        path.lineTo(this.bounds.right, RectOffsets.plusHeightPercent(this.bounds, 25.0F, 100.0F, this.bounds.top));
        StringBuilder line = new StringBuilder();
        line.append("The weather today is ").append(this.condition).append(" at");
        canvas.drawTextOnPath(line.toString(), path, 0.0F, 0.0F, paint);
        line = new StringBuilder();
        line.append(this.cityName).append(" with temperature ").append(this.temperature);
        canvas.drawTextOnPath(line.toString(), path, 0.0F, ViewUtils.heightPart(this.bounds, 35.0F, 100.0F), paint);
        line = new StringBuilder();
        line.append("max & min Temp are ").append(this.highTemp).append(" - ").append(this.lowTemp);
        canvas.drawTextOnPath(line.toString(), path, 0.0F, ViewUtils.heightPart(this.bounds, 70.0F, 100.0F), paint);
        // drawOverlay runs last, so whatever it paints lies above the text.
        super.drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode the base handler's result is returned; otherwise this listener always
        // returns false, leaving the event to the view's own onTouchEvent.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // The down point must lie strictly inside bounds. The up point is only compared
                // with the down point through isTap.
                if (WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false) && (this.touchDownX > this.bounds.left && this.touchDownX < this.bounds.right) && (this.touchDownY > this.bounds.top && this.touchDownY < this.bounds.bottom)) {
                    WidgetUtils.openWeather();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
