// Stand-in for the Mobile Ads SDK's client logger.
package com.google.android.gms.ads.internal.util.client;

public class zzm {
    public static void zze(String message) {
    }

    public static void zzh(String message, Throwable error) {
    }

    public static void zzk(String message, Throwable error) {
    }
}
