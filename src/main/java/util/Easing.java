package util;

import android.animation.TimeInterpolator;

/**
 * An easing curve for the settings pages' animations.
 */
public interface Easing extends TimeInterpolator {
}
