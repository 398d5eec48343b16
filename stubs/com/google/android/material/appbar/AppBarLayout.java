// Stand-in for Material's AppBarLayout (last insets, status-bar foreground, top inset).
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class AppBarLayout extends android.widget.LinearLayout {
    public WindowInsetsCompat lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Always 0, while Material's version returns the top inset of lastInsets.
     */
    public int getTopInset() {
        return 0;
    }
}
