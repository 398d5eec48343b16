// Stand-in for AndroidX core's OnApplyWindowInsetsListener.
package viewcompat;

import android.view.View;

public interface WindowInsetsHandler {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
