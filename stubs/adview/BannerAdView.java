// Stand-in for the Mobile Ads SDK's banner ad view (active flag, stop).
package adview;

public class BannerAdView {
    public boolean active;

    public void stop() {
    }
}
