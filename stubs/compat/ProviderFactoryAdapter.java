// Stand-in for AndroidX webkit's WebViewProviderFactoryAdapter.
package compat;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import webview.core.ProviderStatics;
import webview.core.WebViewProviderFactory;

public class ProviderFactoryAdapter implements WebViewProviderFactory {
    public ProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface boundary, int code) {
    }

    @Override
    public ProviderStatics getStatics() {
        // Ignores the boundary and returns fresh statics; the webkit adapter wraps the boundary's
        // statics.
        return new ProviderStatics();
    }
}
