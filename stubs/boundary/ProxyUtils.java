// Stand-in for AndroidX webkit's BoundaryInterfaceReflectionUtil.createInvocationHandlerFor/proxy.
package boundary;

import java.lang.reflect.InvocationHandler;

public class ProxyUtils {
    public static Object createProxy(Class type, InvocationHandler handler) {
        return null;
    }
}
