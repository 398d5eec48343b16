// Stand-in for AndroidX webkit's WebView-APK support status.
package webview.core;

public class SupportStatus {
    public static final SupportStatus webView = new SupportStatus();

    public boolean isSupported() {
        return false;
    }
}
