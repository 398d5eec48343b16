// Stand-in for the Mobile Ads SDK's ad overlay creator held by the client API broker.
package com.google.android.gms.ads.internal.client;

import android.app.Activity;

public class AdOverlayCreator {
    public Object zza(Activity activity) {
        return null;
    }
}
