// Stand-in for AndroidX webkit's provider statics boundary.
package webview.core;

public class ProviderStatics {
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
