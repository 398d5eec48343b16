// Stand-in for the Mobile Ads SDK's client-API creation task base (fallback, client-API proxy, remote creator).
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;

public abstract class ClientApiRequest {
    public abstract Object createFallback();

    public abstract Object createWithClientApi(zzce proxy) throws RemoteException;

    public abstract Object createWithRemoteCreator();
}
