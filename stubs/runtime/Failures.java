// Stand-in for a library's "unsupported call" failure helper.
package runtime;

public class Failures {
    public static void raise() {
    }
}
