package listeners;

import android.graphics.Typeface;

/**
 * A widget that shows the date: told when the date changes.
 */
public interface CalendarTextListener {
    /** The accent colour changed (hex without '#'). */
    void onTextChanged(String text);

    /** The launcher font changed. */
    void onTypefaceChanged(Typeface typeface);

    /** The date changed (new day, clock or time-zone change). */
    void onDateChanged();
}
