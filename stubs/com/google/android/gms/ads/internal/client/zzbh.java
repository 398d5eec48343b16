// Stand-in for the Mobile Ads SDK's ad listener binder interface.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbh {
    void zze(int errorCode) throws RemoteException;
}
