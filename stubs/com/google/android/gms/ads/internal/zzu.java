// Stand-in for the Mobile Ads SDK's service locator.
package com.google.android.gms.ads.internal;

import android.graphics.Bitmap;

public class zzu {
    public static zzu zzu() {
        return new zzu();
    }

    public static zzu zzo() {
        return new zzu();
    }

    public static void zzp() {
    }

    public Bitmap zza(Object surface) {
        return null;
    }

    public void zzw(Throwable error, String where) {
    }
}
