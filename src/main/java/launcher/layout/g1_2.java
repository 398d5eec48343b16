package launcher.layout;

import android.view.View;

/**
 * Row holder of the settings lists; the same holder as ViewHolder.
 */
public abstract class g1_2 extends ViewHolder {

    public g1_2(View itemView) {
        super(itemView);
    }
}
