// Stand-in for AndroidX webkit's WebViewProviderFactory.
package webview.core;

public interface WebViewProviderFactory {
    ProviderStatics getStatics();
}
