/*
 * Static pass-throughs for platform calls: setting a view's transition visibility, saving
 * styleable attribute data for a coordinator layout, and binding a service with callbacks on an
 * executor.
 */
package app.view;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisatec.winterwavelauncher.R;

import java.util.concurrent.Executor;

public abstract class LayoutCompat {

    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void saveAttributeDataForStyleable(CoordinatorLayout coordinatorLayout, Context context,
                                                     int[] attrs, AttributeSet set, TypedArray t) {
        // Records the attributes against the coordinatorLayoutStyle default style attribute, with
        // 0 as the default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, set, t, R.attr.coordinatorLayoutStyle,
                0);
    }

    public static boolean bindServiceCompat(int commandCode, Context context, Intent intent,
                                            ServiceConnection connection, Executor executor) {
        // commandCode is passed as the bindService flags. The executor runs the connection
        // callbacks, and the result tells whether the bind was started.
        return context.bindService(intent, commandCode, executor, connection);
    }
}
