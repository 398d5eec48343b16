// Stand-in for the Mobile Ads SDK's signal-generation event logger helper.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzdsp;

public class zzq {
    public static void zzd(zzdsp logger, Object extra, String event, Pair... values) {
    }
}
