// Stand-in for WorkManager's Logger.
package androidx.work;

public class Logger {
    /**
     * A new Logger on each call; WorkManager returns one shared instance.
     */
    public static Logger get() {
        return new Logger();
    }

    public void debug(String tag, String message) {
    }

    public void debug(String tag, String message, Throwable error) {
    }

    public void error(String tag, String message) {
    }
}
