package ui.input;

/**
 * Static helpers the launcher's views and pages share.
 */
public final class WidgetUtils {
    private WidgetUtils() {
    }
}
