// Stand-in for the Mobile Ads SDK's client API broker (creators and error reporter).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbtq;

public class zzaw {
    public AdManagerCreator adManagerCreator;
    public AdOverlayCreator adOverlayCreator;
    public zzbtq errorReporter;

    public static void reportFallback(Context context, String adType) {
    }
}
