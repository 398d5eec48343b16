/*
 * Reports whether WebView multi-process mode is on. It returns false if the base feature check
 * fails or DragHelper reports no "MULTI_PROCESS" support. If the feature is reported but
 * SupportStatus.webView is not supported, it throws. Otherwise it asks the provider factory's
 * statics.
 */
package webview.core;

import helpers.DragHelper;

public final class MultiProcessFeature extends BaseFeature {
    public MultiProcessFeature(int minApi, String publicName, String internalName) {
        super(minApi, publicName, internalName);
    }

    @Override
    public final boolean isMultiProcessEnabled2() {
        if (!super.isMultiProcessEnabled2()) {
            return false;
        }
        if (DragHelper.isFeatureSupported("MULTI_PROCESS")) {
            if (SupportStatus.webView.isSupported()) {
                return WebViewProviderLoader.providerFactory.getStatics().isMultiProcessEnabled();
            }
            // Reaching this line means the feature is reported but the WebView support check
            // failed, so the caller gets an exception rather than false.
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        return false;
    }
}
