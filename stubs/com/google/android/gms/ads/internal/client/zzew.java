// Stand-in for the Mobile Ads SDK's fallback ad manager (holds the ad listener).
package com.google.android.gms.ads.internal.client;

public class zzew {
    public zzbh adListener;
}
