// Stand-in for Kotlin stdlib's Intrinsics null checks.
package colors;

public class ColorConstants {
    public static void checkNotNullParameter(Object value, String name) {
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
    }
}
