// Stand-in for the Mobile Ads SDK's banner host (its banner ad view).
package ads;

import adview.BannerAdView;

public class AdHost {
    public BannerAdView banner;
}
