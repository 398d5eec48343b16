// Stand-in for AndroidX core's ListViewAutoScrollHelper (scroll state, ramp, target list).
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class ListAutoScrollHelper {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public RampScroller scroller;
    public View target;
    public ListView listView;

    public boolean shouldAnimate() {
        return false;
    }
}
