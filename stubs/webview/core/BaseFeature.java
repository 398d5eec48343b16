// Stand-in for AndroidX webkit's ApiFeature base (feature id, names, support check).
package webview.core;

public class BaseFeature {
    public BaseFeature(int minApi, String publicName, String internalName) {
    }

    public boolean isMultiProcessEnabled2() {
        return false;
    }
}
