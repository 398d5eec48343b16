// Stand-in for the Mobile Ads SDK's H5 ads manager creator.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface zzbkc {
    zzbjz zze(ObjectWrapper context, zzbom adRequestParams, int version, zzbjt listener) throws RemoteException;
}
