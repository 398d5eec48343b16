/*
 * Creates an H5 ads manager that reports events to the supplied OnH5AdsEventListener. Both real
 * routes wrap the listener in a zzbjt and pass it along with the wrapped context, the request
 * parameters and 242402000. The proxy route calls zzk. The remote route loads the class named
 * DynamiteH5AdsManagerCreatorImpl through zzq.zzb and calls zze on it. No zzaw is held and nothing
 * is reported on failure, and the fallback just returns a new zzbkg.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.internal.ads.zzbjt;
import com.google.android.gms.internal.ads.zzbjz;
import com.google.android.gms.internal.ads.zzbkb;
import com.google.android.gms.internal.ads.zzbkc;
import com.google.android.gms.internal.ads.zzbkg;
import com.google.android.gms.internal.ads.zzbom;

import dynamic.ObjectWrapper;

public final class H5AdsManagerRequest extends ClientApiRequest {
    public final Context context;
    public final zzbom adRequestParams;
    public final OnH5AdsEventListener eventListener;

    public H5AdsManagerRequest(final Context context, final zzbom adRequestParams, final OnH5AdsEventListener eventListener) {
        this.context = context;
        this.adRequestParams = adRequestParams;
        this.eventListener = eventListener;
    }

    @Override
    public final Object createFallback() {
        return new zzbkg();
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        ObjectWrapper wrapper = new ObjectWrapper(this.context);
        // A fresh zzbjt is built on every call, so each route invocation gets its own listener
        // wrapper around the same eventListener.
        zzbjt listenerWrapper = new zzbjt(this.eventListener);
        return proxy.zzk(wrapper, this.adRequestParams, 242402000, listenerWrapper);
    }

    @Override
    public final Object createWithRemoteCreator() {
        zzbjz manager = null;

        try {
            ObjectWrapper wrapper = new ObjectWrapper(context);
            zzbkc creator = (zzbkc) zzq.zzb(context, "com.google.android.gms.ads.DynamiteH5AdsManagerCreatorImpl", zzbkb::zzb);
            zzbjt listenerWrapper = new zzbjt(this.eventListener);
            manager = creator.zze(wrapper, this.adRequestParams, 242402000, listenerWrapper);
        } catch (zzp | RemoteException | NullPointerException e) {
            // creator unavailable; result stays null
        }

        return manager;
    }
}
