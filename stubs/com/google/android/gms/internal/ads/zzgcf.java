// Stand-in for the Mobile Ads SDK's future callback.
package com.google.android.gms.internal.ads;

public interface zzgcf {
    void zza(Throwable throwable);

    void zzb(Object result);
}
