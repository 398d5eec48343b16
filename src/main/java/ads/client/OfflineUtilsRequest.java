/*
 * Creates an offline utilities object from a context and request parameters. The proxy route calls
 * zzl with the wrapped context, the parameters and 242402000. The remote route loads the class
 * named DynamiteOfflineUtilsCreatorImpl through zzq.zzb and calls zze with the same three
 * arguments; a zzp, RemoteException or NullPointerException leaves the result null. The fallback
 * also returns null without reporting, so callers must handle null from every route.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbsi;
import com.google.android.gms.internal.ads.zzbsj;

import dynamic.ObjectWrapper;

public final class OfflineUtilsRequest extends ClientApiRequest {
    public final Context context;
    public final zzbom adRequestParams;

    public OfflineUtilsRequest(final Context context, final zzbom adRequestParams) {
        this.context = context;
        this.adRequestParams = adRequestParams;
    }

    @Override
    public final Object createFallback() {
        return null;
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        return proxy.zzl(new ObjectWrapper(this.context), this.adRequestParams, 242402000);
    }

    @Override
    public final Object createWithRemoteCreator() {
        zzbsg offlineUtils = null;

        try {
            ObjectWrapper wrapper = new ObjectWrapper(context);
            zzbsj creator = (zzbsj) zzq.zzb(context, "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl", zzbsi::zzb);
            offlineUtils = creator.zze(wrapper, this.adRequestParams, 242402000);
        } catch (zzp | RemoteException | NullPointerException e) {
            // creator unavailable; result stays null
        }

        return offlineUtils;
    }
}
