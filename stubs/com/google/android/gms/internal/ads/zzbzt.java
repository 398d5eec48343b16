// Stand-in for the Mobile Ads SDK's offline utilities receiver.
package com.google.android.gms.internal.ads;

public class zzbzt {
    public void zzd(zzapq offlineUtils) {
    }
}
