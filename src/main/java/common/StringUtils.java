/*
 * Holds one static helper that joins three strings in order by plain concatenation, so a null part
 * becomes the text null.
 */
package common;

/**
 * String helpers of the default-layout preset.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The three strings joined, e.g. an app key activity + "##" + package. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
