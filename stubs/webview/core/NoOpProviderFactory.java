// Stand-in for AndroidX webkit's IncompatibleApkWebViewProviderFactory.
package webview.core;

public class NoOpProviderFactory implements WebViewProviderFactory {
    @Override
    public ProviderStatics getStatics() {
        // Returns statics here, while IncompatibleApkWebViewProviderFactory throws
        // UnsupportedOperationException.
        return new ProviderStatics();
    }
}
