package flags;

/**
 * Helpers for the int codes that stand for enum values: 0 is null and each value is ordinal + 1.
 */
public final class FlagUtil {
    private FlagUtil() {
    }

    /** Whether two codes are the same value. */
    public static boolean same(int a, int b) {
        return a == b;
    }

    /** The enum position of a code. */
    public static int ordinal(int code) {
        return code - 1;
    }
}
