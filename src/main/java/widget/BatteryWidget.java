/*
 * Renders a two-row widget: a dash and the battery percentage on top, a dash and "condition in
 * city" below, and sends taps on each row to battery settings or the weather action. The battery
 * and weather callbacks both re-read the level, condition and city into fields, and they request a
 * redraw only while attached. onDraw rebuilds both row rects from the current view size on every
 * pass, and onTouch hit-tests against those same rects, so the tap areas follow the last draw. A
 * preview instance gets no touch listener, never becomes attached and shows fixed sample values.
 */
package widget;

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

import com.brisatec.winterwavelauncher.Launcher;

import listeners.BatteryTextListener;
import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class BatteryWidget extends BaseWidget implements BatteryTextListener, WeatherListener {
    /**
     * Coordinates of the last ACTION_DOWN. ACTION_UP passes them to the tap check and uses them,
     * not the release point, for the row hit test.
     */
    public float touchDownX, touchDownY;
    public final Context context;
    public final boolean preview;
    /**
     * Row rects rewritten by each onDraw and read by onTouch. They are all zeros before the first
     * draw, so no press can match a row until then.
     */
    public final RectF topRect, bottomRect;
    public final TextPaint textPaint;
    public final Path path;
    public Typeface typeface;
    /**
     * Whole-number percentage drawn as "<level>%". The int cast in the callbacks truncates any
     * fraction returned by getBatteryLevel.
     */
    public int batteryLevel;
    /**
     * True only between attach and detach of a non-preview instance. The callbacks skip invalidate
     * while it is false.
     */
    public boolean attached = false;
    public String condition = "", city = "";
    public final WeatherData weatherData;

    public BatteryWidget(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.context = context;
        this.preview = preview;
        Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //not used
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        topRect = new RectF();
        bottomRect = new RectF();
        // Shared weather source that both callbacks read for condition and city.
        weatherData= AppContainer.getInstance().weatherData;
        Launcher.instance.initialize();
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/tp6.ttf");
        if (!preview)
            setOnTouchListener(this);
        else {
            // Sample values for the preview. attached is never set on a preview, so the callbacks
            // never trigger a redraw of it.
            batteryLevel = 70;
            condition = "Clear"; city = "New York";
        }
    }

    /**
     * The pushed text is not stored; the call only redraws the current fields.
     */
    @Override
    public void onTextChanged(String message) {
        if (attached)
            invalidate();
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        // The new font applies to both rows from the next draw.
        this.typeface = typeface;
        if (attached)
            invalidate();
    }
        @Override
        public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (preview) return;
        attached = true;
        // The first load 350 ms after attach, from a Handler on the attaching thread's looper.
        new Handler().postDelayed(new tasks.DelayedTask(this, 28), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the super call, so callbacks from this point on no longer invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // Rects are percentages of the view size. For example, a 400×200 view gives topRect (20,
        // 5, 130, 105) and bottomRect (20, 105, 350, 195).
        topRect.left = bounds.width() * (5f / 100);
        topRect.top = bounds.height() * (2.5f / 100);
        topRect.right = topRect.left + (bounds.width() * (27.5f / 100));
        topRect.bottom = topRect.top + (bounds.height() * (50f / 100));
        bottomRect.left = bounds.width() * (5f / 100);
        bottomRect.top = topRect.top + (bounds.height() * (50f / 100));
        bottomRect.right = topRect.left + (bounds.width() * (82.5f / 100));
        bottomRect.bottom = bottomRect.top + (bounds.height() * (45f / 100));
        //draw top
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // The dash is half the row height (50 px for a 100 px row). The vOffset of height/6, about
        // 16.7 px, moves the baseline below the row's centre line.
        textPaint.setTextSize(topRect.height() * 50f / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);

        path.reset();
        path.moveTo(topRect.left + topRect.height() * 5f / 100, topRect.centerY());
        path.lineTo(topRect.right, topRect.centerY());
        canvas.drawTextOnPath("- ", path, 0, topRect.height() * 50f / 300, textPaint);

        String percentText = batteryLevel + "%";
        textPaint.setTextSize(topRect.height() * 35f / 100);
        path.reset();
        // The percentage starts 3/5 of the row height in from the left (60 px for a 100 px row),
        // which leaves room for the dash drawn first.
        path.moveTo(topRect.left + (topRect.height() / 5f) * 3, topRect.centerY());
        path.lineTo(topRect.right, topRect.centerY());
        canvas.drawTextOnPath(percentText, path, 0, topRect.height() * 50f / 300, textPaint);

        // The paint is reset because drawing the percentage left the text size at 35%.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(topRect.height() * 50f / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);

        path.reset();
        path.moveTo(bottomRect.left + topRect.height() * 5f / 100, bottomRect.centerY());
        path.lineTo(bottomRect.right, bottomRect.centerY());
        canvas.drawTextOnPath("- ", path, 0, topRect.height() * 50f / 300, textPaint);

        textPaint.setTextSize(topRect.height() * 35f / 100);
        path.reset();
        path.moveTo(bottomRect.left + (topRect.height() / 5f) * 3, bottomRect.centerY());
        path.lineTo(bottomRect.right, bottomRect.centerY());
        // The bottom label takes its vOffset from bottomRect's height (a 90 px row gives 10.5 px),
        // while its size still comes from topRect.
        canvas.drawTextOnPath(condition + " in " + city, path, 0, bottomRect.height() * 35f / 300, textPaint);

        drawOverlay(canvas);

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In launcher edit mode, touches go to the base class instead of opening anything.
        if (Launcher.instance.getBaseView().getInEditMode())
            return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false);
                if (isClick) {
                    // The bounds are strict, so a press exactly on an edge hits no row. The top
                    // row is checked first.
                    if (touchDownX > topRect.left && touchDownX < topRect.right && touchDownY > topRect.top && touchDownY < topRect.bottom) {
                        WidgetUtils.openBatterySettings(context);
                        return false;
                    }
                    if (touchDownX > bottomRect.left && touchDownX < bottomRect.right && touchDownY > bottomRect.top && touchDownY < bottomRect.bottom) {
                        WidgetUtils.openWeather();
                        return false;
                    }
                }
                break;
        }
        // Outside edit mode, every path returns false.
        return false;
    }
    @Override
    public void onWeatherChanged() {
        // Both callbacks refresh all three fields, so either event alone updates the battery and
        // weather text.
        batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
        condition = weatherData.getCondition(); city = weatherData.getCity();
        if (attached) { invalidate(); }
    }

    @Override
    public void onBatteryChanged() {
        batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
        condition = weatherData.getCondition(); city = weatherData.getCity();
        if (attached) { invalidate(); }
    }

    @Override
    public void initWidgetType() { widgetType = WidgetType.BATTERY; }

}
