package androidx.activity;

/**
 * The launcher's delayed-task dispatcher: {@code new d_2(target, code)} runs the action its code names.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int code;

    public d_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 7: {
                // A second after automatic brightness went on, the slider shows the level it chose.
                app.brightness.BrightnessSlider slider = (app.brightness.BrightnessSlider) ((app.brightness.BrightnessTouchHandler) target).target;
                slider.brightness = ui.input.WidgetUtils.getScreenBrightness();
                slider.invalidate();
                break;
            }
            case 10:
            case 26: {
                // Battery widget's first load after attach (variant 0 posts 10, variant 1 26).
                app.battery.BatteryWidgetView view = (app.battery.BatteryWidgetView) target;
                if (view.attached) {
                    view.loadBatteryInfo();
                    view.invalidate();
                }
                break;
            }
            case 11: {
                app.clock.DigitalClockView view = (app.clock.DigitalClockView) target;
                if (view.attached) {
                    view.refreshTime();
                    view.invalidate();
                }
                break;
            }
            case 12: {
                app.clock.WeatherWidgetView view = (app.clock.WeatherWidgetView) target;
                if (view.isAttached) {
                    view.updateWeather();
                    view.invalidate();
                }
                break;
            }
            case 13: {
                app.battery2.BatteryIndicatorView view = (app.battery2.BatteryIndicatorView) target;
                if (view.animating) {
                    view.onBatteryChanged();
                }
                break;
            }
            case 14: {
                app.battery2.GreetingClockView view = (app.battery2.GreetingClockView) target;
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
                app.widgets.ClockWidget view = (app.widgets.ClockWidget) target;
                if (view.detached) {
                    break;
                }
                view.updateTimeFormats();
                if (view.attached) {
                    view.invalidate();
                }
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
                app.widget2.DigitalClockWidget view = (app.widget2.DigitalClockWidget) target;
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
                app.widgets2.CalendarWidget view = (app.widgets2.CalendarWidget) target;
                if (view.attached) {
                    view.onDateChanged();
                }
                break;
            }
            case 21: {
                app.widgets2.WeatherWidget view = (app.widgets2.WeatherWidget) target;
                if (view.attached) {
                    view.updateTemperature();
                    view.invalidate();
                }
                break;
            }
            case 24: {
                widget2.BatteryWidget view = (widget2.BatteryWidget) target;
                if (view.attached) {
                    view.onBatteryChanged();
                }
                break;
            }
            case 25: {
                widget2.CalendarWidget view = (widget2.CalendarWidget) target;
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
