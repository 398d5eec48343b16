// Stand-in for AndroidX core's ViewCompat (its view animator map).
package viewcompat;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap animatorMap;
}
