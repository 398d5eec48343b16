// Stand-in for the Mobile Ads SDK's ad overlay binder converter.
package com.google.android.gms.internal.ads;

public class zzbsm {
    public static Object zzI(Object binder) {
        return null;
    }
}
