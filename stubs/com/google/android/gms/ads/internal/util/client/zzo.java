// Stand-in for the Mobile Ads SDK's binder-to-creator function.
package com.google.android.gms.ads.internal.util.client;

import android.os.IBinder;

public interface zzo {
    Object zza(IBinder binder);
}
