// Stand-in for AndroidX webkit's TracingConfig.
package webkit;

public class TracingSession {
}
