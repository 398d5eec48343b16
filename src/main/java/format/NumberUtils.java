/*
 * Non-instantiable holder of one helper that appends an int to a prefix by string concatenation.
 */
package format;

/**
 * Small text helpers for numbers.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The prefix followed by the number, e.g. ("rows:", 3) gives "rows:3". */
    public static String withCount(String prefix, int n) {
        return prefix + n;
    }
}
