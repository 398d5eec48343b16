// Stand-in for the Mobile Ads SDK's ad overlay creator.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface zzbsq {
    Object zze(ObjectWrapper activity) throws RemoteException;
}
