package webview.core;

import helpers.DragHelper;
import webkit.VersionInfo;

public final class MultiProcessFeature extends BaseFeature {
    public MultiProcessFeature(int i, String str, String str2) {
        super(i, str, str2);
    }

    /**
     * True only when the base check passes, MULTI_PROCESS is supported and the provider reports
     * multi-process on. A provider that lacks support throws rather than returning false.
     */
    @Override
    public final boolean isMultiProcessEnabled2() {
        if (!super.isMultiProcessEnabled2()) {
            return false;
        }
        if (DragHelper.isFeatureSupported("MULTI_PROCESS")) {
            int i = VersionInfo.code;
            if (SupportStatus.webView.isSupported()) {
                return WebViewProviderLoader.providerFactory.getStatics().isMultiProcessEnabled();
            }
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        return false;
    }
}
