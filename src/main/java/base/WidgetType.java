/*
 * Plain constants with no data or behaviour; code compares or switches on them.
 */
package base;

/**
 * The kind of a home-screen widget; each widget sets it in {@link BaseWidget#initWidgetType()}.
 */
public enum WidgetType {
    BATTERY,
    CALENDER,
    CUSTOMVIEW,
    DIGITAL_CLOCK,
    WEATHER,
    MUSIC_PLAYER
}
