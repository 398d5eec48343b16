package webview.core;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

import runtime.Failures;
import webkit.TracingSession;

/**
 * Static pass-throughs to the framework WebView and TracingController APIs, so callers reach them
 * through one class.
 */
public abstract class WebViewHelper {
    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    public static void setDataDirectorySuffix(String suffix) {
        WebView.setDataDirectorySuffix(suffix);
    }

    public static void start(TracingController tracingController, final TracingSession tracingSession) {
        Failures.raise();
        throw null;
    }

    /**
     * Returns the framework's result for stopping the trace; trace data goes to outputStream,
     * written on the given executor.
     */
    public static boolean stop(TracingController tracingController, OutputStream outputStream, Executor executor) {
        return tracingController.stop(outputStream, executor);
    }
}
