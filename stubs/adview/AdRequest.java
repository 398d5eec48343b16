// Stand-in for the Mobile Ads SDK's banner ad view (active flag, stop).
package adview;

public class AdRequest {
    public boolean active;

    public void stop() {
    }
}
