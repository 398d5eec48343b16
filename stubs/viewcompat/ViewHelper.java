// Stand-in for AndroidX core's ViewCompat.getZ.
package viewcompat;

import android.view.View;

public class ViewHelper {
    public static float getZ(View view) {
        return view.getZ();
    }
}
