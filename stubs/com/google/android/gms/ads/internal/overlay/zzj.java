// Stand-in for the Mobile Ads SDK's "set overlay background" runnable.
package com.google.android.gms.ads.internal.overlay;

import android.graphics.drawable.Drawable;

public class zzj implements Runnable {
    public zzj(Object task, Drawable drawable) {
    }

    @Override
    public void run() {
    }
}
