// Stand-in for the Mobile Ads SDK's flag store.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbbn;

public class zzba {
    public static zzba zzc() {
        return new zzba();
    }

    public Object zza(zzbbn flag) {
        return null;
    }
}
