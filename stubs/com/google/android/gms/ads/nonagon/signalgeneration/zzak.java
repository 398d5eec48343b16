// Stand-in for the Mobile Ads SDK's signal generator.
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzdsp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class zzak {
    public zzdsp n;
    public final AtomicBoolean E = new AtomicBoolean();
    public final AtomicInteger F = new AtomicInteger();

    public void d() {
    }
}
