// Stand-in for the Mobile Ads SDK's error reporter.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbtq {
    public static zzbtq zza(Context context) {
        return new zzbtq();
    }

    public void zzh(Throwable error, String where) {
    }
}
