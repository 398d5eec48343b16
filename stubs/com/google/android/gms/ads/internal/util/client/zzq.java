// Stand-in for the Mobile Ads SDK's remote creator loader.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;

public class zzq {
    public static Object zzb(Context context, String creatorClass, zzo factory) throws zzp {
        return null;
    }
}
