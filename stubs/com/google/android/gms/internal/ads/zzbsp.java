// Stand-in for the Mobile Ads SDK's ad overlay creator binder factory.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbsp {
    public static zzbsq zzb(IBinder binder) {
        return null;
    }
}
