// Stand-in for the Mobile Ads SDK's out-of-context tester creator.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbom;

import dynamic.ObjectWrapper;

public interface zzdk {
    zzdj zze(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;
}
