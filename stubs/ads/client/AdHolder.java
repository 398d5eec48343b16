// Stand-in for a Mobile Ads SDK ad holder whose client carries the ad listener.
package ads.client;

import com.google.android.gms.ads.internal.client.zzew;

public class AdHolder {
    public zzew client;
}
