// Stand-in for the Mobile Ads SDK's debug-gesture helper.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.view.MotionEvent;

public class zzau {
    public zzau(Context context, String adUnitId) {
    }

    public void zzn(String value) {
    }

    public void zzo(String value) {
    }

    public void zzm(MotionEvent event) {
    }
}
