// Stand-in for AndroidX webkit's WebViewGlueCommunicator provider-factory reflection.
package reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

public class ProviderReflector {
    /** No WebView provider here: always the "not found" answer. */
    public static InvocationHandler getProviderFactoryHandler()
            throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        throw new ClassNotFoundException("WebView provider");
    }
}
