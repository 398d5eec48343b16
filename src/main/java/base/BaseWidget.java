/*
 * Common layer under every home-screen widget. The constructor stores the item as both item and
 * tag, sizes viewRect from the launcher's cell size and the item's span, then calls initWidgetType
 * so the subclass can set its kind. While attached, the view sits in the launcher's FontTargets
 * list for each listener interface it implements. drawOverlay adds a white frame only in edit
 * mode.
 */
package base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.AnimatedItemView;
import listeners.BatteryTextListener;
import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;
import listeners.WeatherListener;
import ui.input.FontTargets;
import ui.input.WidgetConfig;

/**
 * Base of every home-screen widget. It keeps the widget's item, its whole-view rect (sized from the
 * launcher's cell size and the item's span until the first draw resets it), the widget kind and the
 * edit-mode flag, and draws the edit-mode frame over the content.
 */
public class BaseWidget extends AnimatedItemView implements View.OnTouchListener {

    /** The widget kind, set by {@link #initWidgetType()}. */
    public WidgetType widgetType;

    /**
     * The widget's working rect: at first the whole-view rect {@link #viewRect} itself; a widget
     * that measures an inner box gives it its own rect.
     */
    public RectF bounds;

    public Context widgetContext;
    public float strokeWidth;
    public float scale;

    /** Set while the desktop is in edit mode; the overlay then frames the widget. */
    public boolean inEditMode;

    /**
     * One paint reused for every overlay draw rather than made per frame.
     */
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseWidget(Context context, WidgetConfig config) {
        super(context);
        item = config;
        setTag(config);
        widgetContext = context;
        // bounds and viewRect are the same RectF here, so the set below sizes both.
        bounds = viewRect;
        int cellSize = Launcher.instance.cellSize;
        // With a cell size of 100 and a 2 by 1 span, the rect is 0, 0, 200, 100.
        viewRect.set(0f, 0f, cellSize * config.spanX, cellSize * config.spanY);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and must not depend on them.
        initWidgetType();
    }

    /** Sets {@link #widgetType}; each widget overrides it. */
    public void initWidgetType() {
    }

    /** Touches in edit mode: left unconsumed, so the long-press drag of the view still starts. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Drawn last over the content: a frame around the widget while in edit mode. */
    public void drawOverlay(Canvas canvas) {
        if (!inEditMode) {
            return;
        }
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setColor(Color.WHITE);
        // Stroke is a hundredth of the width but at least 2: a 400-pixel widget gets 4, and a
        // 150-pixel one gets 2.
        overlayPaint.setStrokeWidth(Math.max(2f, getWidth() / 100f));
        // Insetting by half the stroke keeps the whole line inside the view, since a stroke is
        // centred on the rect's edge.
        float inset = overlayPaint.getStrokeWidth() / 2f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, overlayPaint);
    }

    /** While attached, the widget is among the launcher's font targets of its kind. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontTargets targets = Launcher.instance.getFontTargets();
        // A widget implementing several interfaces is added to each matching list.
        if (this instanceof OnDayChangeListener) {
            targets.dayChangeListeners.add((OnDayChangeListener) this);
        }
        if (this instanceof CalendarTextListener) {
            targets.calendarListeners.add((CalendarTextListener) this);
        }
        if (this instanceof BatteryTextListener) {
            targets.batteryListeners.add((BatteryTextListener) this);
        }
        if (this instanceof WeatherListener) {
            targets.weatherListeners.add((WeatherListener) this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        FontTargets targets = Launcher.instance.getFontTargets();
        // Removal runs on all four lists whatever the widget implements, before the superclass
        // detaches.
        targets.dayChangeListeners.remove(this);
        targets.calendarListeners.remove(this);
        targets.batteryListeners.remove(this);
        targets.weatherListeners.remove(this);
        super.onDetachedFromWindow();
    }
}
