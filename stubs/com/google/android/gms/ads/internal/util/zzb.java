// Stand-in for the Mobile Ads SDK's background task base.
package com.google.android.gms.ads.internal.util;

public abstract class zzb {
    public static void zzc(zzb task, Thread thread) {
    }

    public abstract void zza();
}
