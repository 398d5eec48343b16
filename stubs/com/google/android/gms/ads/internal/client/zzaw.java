// Stand-in for the Mobile Ads SDK's client API broker (creators and error reporter).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbtq;

public class zzaw {
    public AdManagerCreator a;
    public AdOverlayCreator e;
    public zzbtq g;

    public static void a(Context context, String adType) {
    }
}
