package listeners;

import android.graphics.Typeface;

/**
 * A widget that shows the time: told of every minute tick and time change.
 */
public interface OnDayChangeListener {
    /** The accent colour changed (hex without '#'). */
    void onTextChanged(String text);

    /** The launcher font changed. */
    void onTypefaceChanged(Typeface typeface);

    /** The time moved on (minute tick, clock or time-zone change). */
    void onTimeTick();
}
