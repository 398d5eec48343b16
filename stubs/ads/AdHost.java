// Stand-in for the Mobile Ads SDK's banner host (its banner ad view).
package ads;

import adview.AdRequest;

public class AdHost {
    public AdRequest banner;
}
