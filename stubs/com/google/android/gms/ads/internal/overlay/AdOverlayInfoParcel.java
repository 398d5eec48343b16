// Stand-in for the Mobile Ads SDK's ad overlay info.
package com.google.android.gms.ads.internal.overlay;

public class AdOverlayInfoParcel {
    public OverlayOptions zzo;
}
