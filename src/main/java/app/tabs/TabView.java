/*
 * Hosts a Tab's customView inside the bar and forwards its own clicks to TabBar.selectTab with the
 * tab's position.
 */
package app.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view of one tab: shows the tab's custom view; a click selects the tab.
 */
public final class TabView extends FrameLayout implements View.OnClickListener {
    public Tab tab;

    public TabView(Context context, Tab tab) {
        super(context);
        this.tab = tab;
        setOnClickListener(this);
    }

    /** Shows the tab's current custom view. */
    public void update() {
        removeAllViews();
        View custom = tab.customView;
        if (custom != null) {
            // A view can have only one parent, so the custom view is detached from any earlier one
            // before addView, which would otherwise throw.
            if (custom.getParent() != null) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            addView(custom);
        }
    }

    @Override
    public void onClick(View v) {
        tab.bar.selectTab(tab.position);
    }
}
