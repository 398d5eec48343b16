// Stand-in for the Mobile Ads SDK's ad manager creator held by the client API broker.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbom;

public class AdManagerCreator {
    public Object zza(Context context, zzq adSize, String adUnitId, zzbom adRequestParams, int adFormat) {
        return null;
    }
}
