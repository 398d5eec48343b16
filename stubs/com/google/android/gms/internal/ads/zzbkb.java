// Stand-in for the Mobile Ads SDK's H5 ads manager creator binder factory.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbkb {
    public static zzbkc zzb(IBinder binder) {
        return null;
    }
}
