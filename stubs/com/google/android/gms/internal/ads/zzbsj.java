// Stand-in for the Mobile Ads SDK's offline utilities creator.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface zzbsj {
    zzbsg zze(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;
}
