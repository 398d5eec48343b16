// Stand-in for the Mobile Ads SDK's signal generator creator binder factory.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbyo {
    public static zzbyp zzb(IBinder binder) {
        return null;
    }
}
