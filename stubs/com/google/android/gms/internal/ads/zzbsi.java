// Stand-in for the Mobile Ads SDK's offline utilities creator binder factory.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbsi {
    public static zzbsj zzb(IBinder binder) {
        return null;
    }
}
