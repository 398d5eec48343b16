/*
 * A RelativeLayout that passes each intercepted touch event to a zzau helper, built from the
 * activity and three strings, unless interceptDisabled is set. It always returns false, so the
 * events still reach its children.
 */
package app.overlay;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class AdTouchLayout extends RelativeLayout {

    public final zzau adHelper;
    public boolean interceptDisabled;

    public AdTouchLayout(Activity activity, String data1, String data2, String data3) {
        super(activity);
        adHelper = new zzau(activity, data1);
        adHelper.zzo(data2);
        adHelper.zzn(data3);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!interceptDisabled) {
        adHelper.zzm(motionEvent);
        }
        return false;
    }
}
