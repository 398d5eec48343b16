// Stand-in for the Mobile Ads SDK's signal generator.
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzdsp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class zzak {
    public zzdsp eventLogger;
    public final AtomicBoolean webViewInitialized = new AtomicBoolean();
    public final AtomicInteger webViewInitAttempts = new AtomicInteger();

    public void initializeWebViewForSignalCollection() {
    }
}
