package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbom;

import dynamic.ObjectWrapper;

/**
 * Shares the clientApi.a.zza call with the banner, app-open and search requests; only the adFormat
 * byte passed differs.
 */
public final class InterstitialRequest extends ClientApiRequest {
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbom adRequestParams;
    public final zzaw clientApi;

    public InterstitialRequest(zzaw clientApi, final Context context, final zzq adSize, final String adUnitId, final zzbom adRequestParams) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequestParams = adRequestParams;
        this.clientApi = clientApi;
    }

    @Override
    public final Object createFallback() {
        zzaw.a(this.context, "interstitial");
        // The fallback always returns a new zzew, never null.
        return new zzew();
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        return proxy.zze(new ObjectWrapper(this.context), this.adSize, this.adUnitId, this.adRequestParams, 242402000);
    }

    @Override
    public final Object createWithRemoteCreator() {
        // Each request type passes its own adFormat value (2 here). Reusing another type's value
        // would route this through that type's path in zza.
        byte adFormat = 2;
        return clientApi.a.zza(context, adSize, adUnitId, adRequestParams, adFormat);
    }
}
