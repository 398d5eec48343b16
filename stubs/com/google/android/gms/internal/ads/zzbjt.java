// Stand-in for the Mobile Ads SDK's H5 ads event listener wrapper.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;

public class zzbjt {
    public zzbjt(OnH5AdsEventListener listener) {
    }
}
