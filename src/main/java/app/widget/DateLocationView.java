/*
 * Draws a two-row widget: a city name with a location icon above, and a weekday, month and day
 * with an ordinal suffix below. Date and weather callbacks both refill the display fields through
 * updateDate and redraw only while attached. onDraw recomputes both row rectangles from the
 * current size each frame, and onTouch hit-tests the press point against those rectangles to open
 * the weather or calendar screen. Preview instances keep fixed sample values and get no touch
 * listener.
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
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import listeners.CalendarTextListener;
import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import resources.DrawableLoader;

import graphics.DrawableTint;

import base.BaseWidget;
import base.WidgetType;

public final class DateLocationView extends BaseWidget implements CalendarTextListener, WeatherListener {
    public final TextPaint textPaint;
    public final Path textPath;
    public final Rect textBounds;
    /**
     * These rectangles are also the touch hit areas: onTouch reads what the last onDraw left here,
     * so before the first draw both are empty and no tap matches.
     */
    public final RectF cityRect;
    public final RectF dateRect;
    public final Typeface dateTypeface;
    public final Typeface boldTypeface;
    public final Drawable locationIcon;
    public String dayName = "";
    public String monthName = "";
    public String cityName = "";
    /**
     * Zero in live mode until the first refresh, which the suffix logic renders as "0th".
     */
    public int dayOfMonth;
    public final WeatherData weatherModel;
    public float touchDownX;
    public float touchDownY;
    public final boolean preview;
    public boolean attached = false;

    public DateLocationView(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.context = context;
        this.preview = preview;

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        textBounds = new Rect();
        cityRect = new RectF();
        dateRect = new RectF();

        dateTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp6.ttf");
        boldTypeface = Typeface.create(dateTypeface, Typeface.BOLD);
        locationIcon = DrawableLoader.load(context.getResources(), R.drawable.location, context.getTheme());
        weatherModel = AppContainer.getInstance().weatherData;

        if (preview) {
            dayOfMonth = 15;
            dayName = "Sunday";
            monthName = "Jan";
            cityName = "BANGALORE";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onDateChanged() {
        // Both callbacks use updateDate because the city row comes from the weather model and the
        // date row from the clock; fields refresh even while detached, but invalidate waits until
        // the view is attached.
        updateDate();
        if (attached) invalidate();
    }

    @Override
    public final void onWeatherChanged() {
        updateDate();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    /**
     * Parses the zero-padded "dd" text, so "05" becomes 5 for the suffix logic.
     */
    public final void updateDate() {
        dayOfMonth = Integer.parseInt(WidgetUtils.formatDate("dd"));
        dayName = WidgetUtils.formatDate("EEEE");
        monthName = WidgetUtils.formatDate("MMM");
        cityName = weatherModel.getCity().toUpperCase();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Fills the fields 350 ms after attach and redraws them.
            new Handler().postDelayed(this::onDateChanged, 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Get actual widget dimensions
        bounds.set(0, 0, getWidth(), getHeight());

        float w = bounds.width();
        float h = bounds.height();

        // Layout Definition

        // City Row (Top ~35%)
        cityRect.left = 0;
        // For a 400×200 view the city row spans the full width at y 20–90 (height 70) and the date
        // row spans x 60–340, y 100–140; the gap between the rows belongs to neither hit area.
        cityRect.top = h * 0.10f;
        cityRect.right = cityRect.left + w;
        cityRect.bottom = cityRect.top + (h * 0.35f);

        // Date Row (middle, 20% high)
        dateRect.left = w * 0.15f;
        dateRect.top = h * 0.50f;
        dateRect.right = dateRect.left + (w * 0.7f);
        dateRect.bottom = dateRect.top + (h * 0.20f);

        // Draw Date (Day, Month Date)
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#66ffff"));

        // Text size equals the row height, 40 px in that example, with the baseline 0.3 of it
        // below the row centre, at y 132.
        float dateTextHeight = dateRect.height(); // Direct pixel height
        textPaint.setTextSize(dateTextHeight);
        textPaint.setTypeface(dateTypeface);

        textPath.reset();
        textPath.moveTo(dateRect.left, dateRect.centerY() + dateTextHeight * 0.3f);
        textPath.lineTo(dateRect.right, dateRect.centerY() + dateTextHeight * 0.3f);

        // Format: "Sunday, Jan 15th"
        String dateSuffix = "th";
        // Days 4–19 keep "th", which covers 11–13; otherwise the last digit decides, so 21 gives
        // "st", 22 "nd", 23 "rd" and 30 "th".
        if (dayOfMonth <= 3 || dayOfMonth >= 20) {
            switch (dayOfMonth % 10) {
                case 1: dateSuffix = "st"; break;
                case 2: dateSuffix = "nd"; break;
                case 3: dateSuffix = "rd"; break;
            }
        }
        String fullDate = dayName + ", " + monthName + " " + dayOfMonth + dateSuffix;
        canvas.drawTextOnPath(fullDate, textPath, 0, 0, textPaint);

        // Draw City Name (Truncated) & Location Icon
        textPaint.setColor(Color.WHITE);
        float cityTextHeight = cityRect.height();
        textPaint.setTextSize(cityTextHeight * 0.70f);
        textPaint.setTypeface(boldTypeface);

        // Truncate if too long
        float maxTextWidth = cityRect.width() - cityRect.height();
        // The width limit leaves one row height free for the icon, 400 − 70 = 330 px in the
        // example; ellipsize cuts the city with a trailing ellipsis beyond that width.
        String ellipsizedCity = (String) TextUtils.ellipsize(cityName, textPaint, maxTextWidth, TextUtils.TruncateAt.END);

        // Draw City Name on Path
        textPath.reset();
        textPath.moveTo(cityRect.left, cityRect.centerY() + cityTextHeight * 0.24f);
        textPath.lineTo(cityRect.right, cityRect.centerY() + cityTextHeight * 0.24f);
        // The centred text is shifted right by half the icon width so that icon and text together
        // stay centred on the row.
        canvas.drawTextOnPath(ellipsizedCity, textPath, cityRect.height() / 2f, 0, textPaint);

        // Measure text width to position icon
        textPaint.getTextBounds(ellipsizedCity, 0, ellipsizedCity.length(), textBounds);

        // The icon is a row-height square whose right edge falls at centerX − textWidth/2 +
        // height/2, the left edge of the shifted text, so it sits just before the city name.
        int iconLeft = (int) (cityRect.centerX() - textBounds.width() / 2 - cityRect.height() / 2f);
        int iconTop = (int) (cityRect.centerY() - cityRect.height() / 2f);
        int iconRight = (int) (cityRect.centerX() - textBounds.width() / 2 + cityRect.height() / 2f);
        int iconBottom = (int) (cityRect.centerY() + cityRect.height() / 2f);

        locationIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        DrawableTint.setTint(locationIcon, Color.WHITE);
        locationIcon.draw(canvas);

        drawOverlay(canvas);
    }

    // Touch handling
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode touches go to BaseWidget's handler instead of opening screens.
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

                // Both the tap test and the row test use the press point; a press in neither row
                // does nothing.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {
                    if (touchDownX > cityRect.left && touchDownX < cityRect.right &&
                            touchDownY > cityRect.top && touchDownY < cityRect.bottom) {
                        WidgetUtils.openWeather();
                    } else if (touchDownX > dateRect.left && touchDownX < dateRect.right &&
                            touchDownY > dateRect.top && touchDownY < dateRect.bottom) {
                        WidgetUtils.openCalendar();
                    }
                }
                break;

        }
        return false;
    }

    /**
     * Left empty; onDraw sets its own typefaces on the paint every frame.
     */
    @Override
    public final void onTypefaceChanged(Typeface typeface) {}

    @Override
    public final void onTextChanged(String text) {}
}
