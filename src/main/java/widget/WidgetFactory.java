/*
 * Maps stored widget numbers to widget classes and kinds. createWidget builds a new instance for
 * each known number, or returns null; typeOf takes the kind from the hundreds, leaving the style
 * out. PICKER_WIDGETS lists the numbers the picker offers with the cell span each one takes.
 */
package widget;

import android.content.Context;

import app.battery.BatteryWidgetView;
import app.battery.BatteryIndicatorView;
import app.battery.GreetingClockView;
import app.clock.WeatherWidgetView;
import app.widget.DateWidget;
import app.widget.dark.MusicWidget;
import app.widget.DateLocationView;
import app.widget.WeatherView;
import base.BaseWidget;
import base.WidgetType;
import ui.input.WidgetConfig;
import weather.ForecastWidget;
import widget.CircleWidget;

/**
 * The widget factory: a widget number (widget type x 100 + style) names one widget class. The
 * presets, the {@code widget} table and the widget picker store these numbers.
 */
public final class WidgetFactory {
    /**
     * Only static members; the private constructor stops instances being made.
     */
    private WidgetFactory() {
    }

    /**
     * The widgets the picker offers, one per widget class: number, spanX, spanY.
     */
    public static final int[][] PICKER_WIDGETS = {
            {127, 3, 1}, {427, 5, 2}, {327, 5, 1},
            {162, 2, 1}, {462, 3, 1}, {362, 2, 1}, {962, 3, 2},
            {466, 2, 1}, {366, 3, 1},
            {159, 3, 1}, {459, 3, 1}, {359, 5, 1},
            {145, 2, 3}, {445, 5, 1}, {345, 3, 1}, {745, 3, 1}, {744, 5, 1},
            {464, 4, 2}, {364, 4, 1}, {764, 4, 2},
            {461, 2, 1}, {61, 3, 1}, {761, 1, 1},
            {1454, 3, 3}, {1054, 5, 1},
            {1034, 2, 3}, {1055, 3, 1},
            {1029, 3, 1}, {429, 3, 4},
            {1155, 3, 2}, {1355, 3, 2},
            {1327, 5, 2},
    };

    /**
     * Builds the widget for number, or null for a number no widget has. preview builds the
     * picker's sample (fixed values, no touches, no updates).
     */
    public static BaseWidget createWidget(int number, Context context, WidgetConfig config, boolean active,
                                        boolean preview) {
        // Every call builds a new instance and nothing is cached, so two calls give two widgets;
        // active and preview pass straight to the constructor.
        switch (number) {
            case 61:
                // Several classes share a simple name across packages, and one file can import
                // only one of them, so the others are written with full package names.
                return new widget.BatteryWidget(context, config, active, preview);
            case 127:
                return new app.widget.DigitalClockWidget(context, config, active, preview);
            case 145:
                return new app.widgets.ClockWidget(context, config, active, preview);
            case 159:
                return new app.widget.DigitalClockView(context, config, active, preview);
            case 162:
                return new app.widget.dark.DigitalClockWidget(context, config, active, preview);
            case 327:
                return new app.widget.WeatherWidget(context, config, active, preview);
            case 345:
                return new app.widgets.WeatherWidget(context, config, active, preview);
            case 359:
                return new WeatherWidgetView(context, config, active, preview);
            case 362:
                return new app.widget.dark.WeatherWidget(context, config, active, preview);
            case 364:
                return new app.widgets.grey.WeatherWidget(context, config, active, preview);
            case 366:
                return new app.widget.white.WeatherWidget(context, config, active, preview);
            case 427:
            // Falls through, so 427 and 1455 both build a DateWidget.
            case 1455:
                return new DateWidget(context, config, active, preview);
            case 429:
                return new GreetingClockView(context, config, active, preview);
            case 445:
                return new app.widgets.BatteryWidget(context, config, active, preview);
            case 459:
                return new DateLocationView(context, config, active, preview);
            case 461:
                return new widget.DigitalClockWidget(context, config, active, preview);
            case 462:
                return new app.widget.dark.CalendarWidget(context, config, active, preview);
            case 464:
                return new app.widgets.grey.CalendarWidget(context, config, active, preview);
            case 466:
                return new app.widget.white.ClockWidget(context, config, active, preview);
            case 744:
                return new app.widgets.CalendarWidget(context, config, active, preview);
            case 745:
                return new app.widgets.SearchWidget(context, config, active, preview);
            case 761:
                return new CircleWidget(context, config, active, preview);
            case 764:
                return new app.widgets.grey.SearchWidget(context, config, active, preview);
            case 962:
                return new MusicWidget(context, config, active, preview);
            case 1029:
                return new BatteryIndicatorView(context, config, active, preview);
            case 1034:
                // 1034 and 1055 build the same class; the leading 0 or 1 picks its variant.
                return new BatteryWidgetView(0, context, config, active, preview);
            case 1055:
                return new BatteryWidgetView(1, context, config, active, preview);
            case 1054:
                return new widget.shapes.BatteryWidget(context, config, active, preview);
            case 1155:
                return new app.clock.DigitalClockView(context, config, active, preview);
            case 1355:
                return new WeatherView(context, config, active, preview);
            case 1454:
                return new widget.shapes.CalendarWidget(context, config, active, preview);
            case 1327:
                return new ForecastWidget(context, config, active, preview);
            default:
                // Unknown numbers, including 0 and negatives, give null, and callers must check
                // for it before use.
                return null;
        }
    }

    /** The kind of widget a number names (its hundreds). */
    public static WidgetType typeOf(int number) {
        // Integer division drops the style: 1327 / 100 = 13 is WEATHER, 61 / 100 = 0 is BATTERY,
        // 745 / 100 = 7 falls to CUSTOMVIEW. Numbers from 1000 up land in the same kind as their
        // hundreds minus ten.
        switch (number / 100) {
            case 0:
            case 10:
                return WidgetType.BATTERY;
            case 1:
            case 11:
                return WidgetType.DIGITAL_CLOCK;
            case 3:
            case 13:
                return WidgetType.WEATHER;
            case 4:
            case 14:
                return WidgetType.CALENDER;
            case 9:
                return WidgetType.MUSIC_PLAYER;
            default:
                return WidgetType.CUSTOMVIEW;
        }
    }
}
