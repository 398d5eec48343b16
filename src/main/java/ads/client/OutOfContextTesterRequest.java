package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzab;
import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbtq;

import dynamic.ObjectWrapper;

/**
 * Both the proxy path and the creator path are gated by the zziz flag. Either path yields null
 * when the flag is off.
 */
public final class OutOfContextTesterRequest extends ClientApiRequest {
    public final Context context;
    public final zzbom adRequestParams;

    public OutOfContextTesterRequest(final Context context, final zzbom adRequestParams) {
        this.context = context;
        this.adRequestParams = adRequestParams;
    }

    @Override
    public final Object createFallback() {
        // The fallback returns null, just as the gated-off paths do.
        zzaw.a(this.context, "out_of_context_tester");
        return null;
    }

    @Override
    public final Object createWithClientApi(zzce proxy) throws RemoteException {
        ObjectWrapper wrapper = new ObjectWrapper(this.context);
        // This call must run before the flag on the next line is read.
        zzbbw.zza(this.context);
        return !((Boolean) zzba.zzc().zza(zzbbw.zziz)) ? null : proxy.zzh(wrapper, this.adRequestParams, 242402000);
    }

    @Override
    public final Object createWithRemoteCreator() {
        zzdj tester = null;
        ObjectWrapper wrapper = new ObjectWrapper(context);
        zzbbw.zza(context);
        if ((Boolean) zzba.zzc().zza(zzbbw.zziz)) {
            try {
                zzdk delegate = (zzdk) zzq.zzb(context, "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl", new zzab());
                // tester stays null unless this call returns normally.
                tester = delegate.zze(wrapper, this.adRequestParams, 242402000);
            } catch (zzp | RemoteException | NullPointerException e) {
                // The failure is logged and swallowed, so the method returns the null initial
                // value.
                zzbtq.zza(context).zzh(e, "ClientApiBroker.getOutOfContextTester");
            }
        }

        return tester;
    }
}
