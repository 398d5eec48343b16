package listeners;

import android.graphics.Typeface;

/**
 * A widget that shows the battery: told when its level or charging state changes.
 */
public interface BatteryTextListener {
    /** The accent colour changed (hex without '#'). */
    void onTextChanged(String text);

    /** The launcher font changed. */
    void onTypefaceChanged(Typeface typeface);

    /** The battery level or charging state changed. */
    void onBatteryChanged();
}
