// Stand-in for the Mobile Ads SDK's signal generator creator.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface zzbyp {
    zzbym zze(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;
}
