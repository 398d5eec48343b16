// Stand-in for the Mobile Ads SDK's ad overlay.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzm {
    public Activity activity;
    public AdOverlayInfoParcel adOverlayInfo;
    public int closeReason;
}
