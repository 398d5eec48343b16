package webview.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import compat.ProviderFactoryAdapter;
import reflect.ProviderReflector;
import boundary.ProxyUtils;

public abstract class WebViewProviderLoader {
    public static final WebViewProviderFactory providerFactory;

    static {
        WebViewProviderFactory webViewProviderFactory;
        load: {
            InvocationHandler handler;
            try {
                handler = ProviderReflector.getProviderFactoryHandler();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException unused) {
                webViewProviderFactory = new NoOpProviderFactory();
                break load;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            // The reflected handler is wrapped in a proxy of the boundary interface before being
            // adapted.
            webViewProviderFactory = new ProviderFactoryAdapter((WebViewProviderFactoryBoundaryInterface) ProxyUtils.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler), 13);
        }
        providerFactory = webViewProviderFactory;
    }
}
