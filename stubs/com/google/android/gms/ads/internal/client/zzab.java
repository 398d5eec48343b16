// Stand-in for the Mobile Ads SDK's out-of-context tester creator binder factory.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

import com.google.android.gms.ads.internal.util.client.zzo;

public class zzab implements zzo {
    @Override
    public Object zza(IBinder binder) {
        return null;
    }
}
