// Stand-in for the Mobile Ads SDK's flag definitions.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbbw {
    public static final zzbbn zzjN = new zzbbn();
    public static final zzbbn zziz = new zzbbn();
    public static final zzbbn zziO = new zzbbn();
    public static final zzbbn zziP = new zzbbn();

    public static void zza(Context context) {
    }
}
