// Stand-in for the Mobile Ads SDK's offline utilities callback.
package com.google.android.gms.internal.ads;

public interface zzapl {
    void zza(zzapq offlineUtils);
}
