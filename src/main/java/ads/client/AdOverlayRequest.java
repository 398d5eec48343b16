package ads.client;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbsm;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbsq;
import com.google.android.gms.internal.ads.zzbtq;

import dynamic.ObjectWrapper;

/**
 * This request can build its result three ways: a fallback, a client-API proxy call, or a remote
 * creator.
 */
public final class AdOverlayRequest extends ClientApiRequest {
    public final zzaw clientApi;
    public final Activity activity;

    public AdOverlayRequest(zzaw clientApi, Activity activity) {
        this.activity = activity;
        this.clientApi = clientApi;
    }

    @Override
    public final Object createFallback() {
        // The fallback returns null, so callers must handle a missing overlay.
        zzaw.a(this.activity, "ad_overlay");
        return null;
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        return proxy.zzm(new ObjectWrapper(this.activity));
    }

    @Override
    public final Object createWithRemoteCreator() {
        // This call must run before the flag below is read.
        zzbbw.zza(activity);
        if (((Boolean) zzba.zzc().zza(zzbbw.zzjN))) {
            try {
                ObjectWrapper wrapper = new ObjectWrapper(activity);
                return zzbsm.zzI(((zzbsq) zzq.zzb(activity, "com.google.android.gms.ads.ChimeraAdOverlayCreatorImpl", zzbsp::zzb)).zze(wrapper));
            } catch (zzp | RemoteException | NullPointerException e) {
                clientApi.g = zzbtq.zza(activity.getApplicationContext());
                clientApi.g.zzh(e, "ClientApiBroker.createAdOverlay");
                return null;
            }
        }
        // Taken only when the flag is off.
        return clientApi.e.zza(activity);
    }
}
