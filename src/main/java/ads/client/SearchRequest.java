package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;

import dynamic.ObjectWrapper;

/**
 * Takes no ad request params, unlike the banner, app-open and interstitial requests.
 */
public final class SearchRequest extends ClientApiRequest {
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzaw clientApi;

    public SearchRequest(zzaw clientApi, final Context context, final zzq adSize, final String adUnitId) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.clientApi = clientApi;
    }

    @Override
    public final Object createFallback() {
        zzaw.a(this.context, "search");
        // The fallback always returns a new zzew, never null.
        return new zzew();
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        return proxy.zzf(new ObjectWrapper(this.context), this.adSize, this.adUnitId, 242402000);
    }

    @Override
    public final Object createWithRemoteCreator() {
        byte adFormat = 3;
        // null stands in for the params argument, and adFormat is 3. Both must stay in step with
        // the proxy call above, which passes no params.
        return clientApi.a.zza(context, adSize, adUnitId, null, adFormat);
    }
}
