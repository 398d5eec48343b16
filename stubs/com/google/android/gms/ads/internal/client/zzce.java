// Stand-in for the Mobile Ads SDK's client API interface.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbjt;
import com.google.android.gms.internal.ads.zzbom;

import dynamic.ObjectWrapper;

public interface zzce {
    Object zzc(ObjectWrapper context, zzq adSize, String adUnitId, zzbom adRequestParams, int version) throws RemoteException;

    Object zzd(ObjectWrapper context, zzq adSize, String adUnitId, zzbom adRequestParams, int version) throws RemoteException;

    Object zze(ObjectWrapper context, zzq adSize, String adUnitId, zzbom adRequestParams, int version) throws RemoteException;

    Object zzf(ObjectWrapper context, zzq adSize, String adUnitId, int version) throws RemoteException;

    Object zzh(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;

    Object zzk(ObjectWrapper context, zzbom adRequestParams, int version, zzbjt listener) throws RemoteException;

    Object zzl(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;

    Object zzm(ObjectWrapper activity) throws RemoteException;

    Object zzp(ObjectWrapper context, zzbom adRequestParams, int version) throws RemoteException;
}
