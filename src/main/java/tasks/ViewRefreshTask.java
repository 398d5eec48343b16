/*
 * Carries out a delayed refresh posted for a launcher widget or the brightness slider. The code
 * picks both the class target is cast to and the method called on it. Most codes run once and do
 * nothing unless the view is still attached, so a refresh that lands after detach is harmless.
 * Codes 16 and 19 repost this same task every 1000 ms through the view's own handler. That gives a
 * per-second tick that stops only once the view's detached or stopped flag is set. Unknown codes
 * are ignored.
 */
package tasks;

import app.battery.BatteryWidgetView;
import app.battery.BatteryIndicatorView;
import app.battery.GreetingClockView;
import app.brightness.BrightnessSlider;
import app.brightness.BrightnessTouchHandler;
import app.clock.DigitalClockView;
import app.clock.WeatherWidgetView;
import app.widgets.ClockWidget;
import app.widgets.grey.WeatherWidget;
import ui.input.WidgetUtils;

/**
 * Delayed refresh of a widget or of the brightness slider: {@code new ViewRefreshTask(target, code)}
 * runs the refresh its code names for that target.
 */
public final class ViewRefreshTask implements Runnable {
    /**
     * The view the code expects, or the BrightnessTouchHandler for code 7. The cast is unchecked,
     * so pairing a target with the wrong code throws ClassCastException.
     */
    public final Object target;
    public final int code;

    public ViewRefreshTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 7: {
                // A second after automatic brightness went on, the slider shows the level it chose.
                BrightnessSlider slider = (BrightnessSlider) ((BrightnessTouchHandler) target).target;
                slider.brightness = WidgetUtils.getScreenBrightness();
                slider.invalidate();
                break;
            }
            case 10:
            case 26: {
                // Battery widget's first load after attach (variant 0 posts 10, variant 1 26).
                BatteryWidgetView view = (BatteryWidgetView) target;
                // A view detached before the post ran gets no load or redraw.
                if (view.attached) {
                    view.loadBatteryInfo();
                    view.invalidate();
                }
                break;
            }
            case 11: {
                DigitalClockView view = (DigitalClockView) target;
                if (view.attached) {
                    view.refreshTime();
                    view.invalidate();
                }
                break;
            }
            case 12: {
                WeatherWidgetView view = (WeatherWidgetView) target;
                if (view.attached) {
                    view.updateWeather();
                    view.invalidate();
                }
                break;
            }
            case 13: {
                BatteryIndicatorView view = (BatteryIndicatorView) target;
                if (view.attached) {
                    // Unlike most cases, this branch requests no redraw itself; the same holds for
                    // codes 20, 24 and 25.
                    view.onBatteryChanged();
                }
                break;
            }
            case 14: {
                GreetingClockView view = (GreetingClockView) target;
                if (view.attached) {
                    view.updateTime();
                    view.invalidate();
                }
                break;
            }
            case 15: {
                app.widgets.BatteryWidget view = (app.widgets.BatteryWidget) target;
                if (view.attached) {
                    view.updateTexts();
                    view.invalidate();
                }
                break;
            }
            case 16: {
                // The clock's own tick: every second until it is detached.
                ClockWidget view = (ClockWidget) target;
                // Once detached, the task is not reposted, which ends the tick and releases the
                // handler's hold on it.
                if (view.detached) {
                    break;
                }
                // Formats are updated even while not attached; only the redraw waits for attach.
                view.updateTimeFormats();
                if (view.attached) {
                    view.invalidate();
                }
                // Reposts this same instance, so one object drives the whole tick. A second task
                // posted for the same clock would make it refresh twice a second.
                view.handler.postDelayed(this, 1000L);
                break;
            }
            case 18: {
                app.widget.DigitalClockWidget view = (app.widget.DigitalClockWidget) target;
                if (view.attached) {
                    view.updateTime();
                    view.invalidate();
                }
                break;
            }
            case 19: {
                // The clock's own tick: every second until it is detached.
                app.widget.dark.DigitalClockWidget view = (app.widget.dark.DigitalClockWidget) target;
                // stopped ends the tick, while running only gates the redraw; this mirrors the
                // detached/attached pair in case 16.
                if (view.stopped) {
                    break;
                }
                view.updateTime();
                if (view.running) {
                    view.invalidate();
                }
                view.handler.postDelayed(this, 1000L);
                break;
            }
            case 20: {
                app.widgets.grey.CalendarWidget view = (app.widgets.grey.CalendarWidget) target;
                if (view.attached) {
                    view.onDateChanged();
                }
                break;
            }
            case 21: {
                WeatherWidget view = (WeatherWidget) target;
                if (view.attached) {
                    view.updateTemperature();
                    view.invalidate();
                }
                break;
            }
            case 24: {
                widget.shapes.BatteryWidget view = (widget.shapes.BatteryWidget) target;
                if (view.attached) {
                    view.onBatteryChanged();
                }
                break;
            }
            case 25: {
                widget.shapes.CalendarWidget view = (widget.shapes.CalendarWidget) target;
                if (view.attached) {
                    view.onDateChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
