/*
 * Holds the icon view and lock image of one row. A click on the row itself flips the item's locked
 * flag, swaps the lock image, rewrites the row's tag and marks the settings as changed. Clicks on
 * the icon are routed to a DropAnimation.
 */
package apps;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.R;

import actions.DropAnimation;

import launcher.layout.ViewHolder;

import ui.input.AppSettings;
import ui.input.WidgetConfig;

public final class AppViewHolder extends ViewHolder implements View.OnClickListener {

    public static final int ICON_CHILD_INDEX = 0;

    public final AppListAdapter adapter;
    public final AppIconView iconView;
    public final ImageView lockIcon;

    public AppViewHolder(AppListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        // The child indexes match the order in which AppListAdapter adds the views.
        iconView = (AppIconView) itemView.getChildAt(ICON_CHILD_INDEX);
        lockIcon = (ImageView) itemView.getChildAt(1);

        iconView.setOnClickListener(new DropAnimation(this,adapter,itemView,21));
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        toggleLock((LinearLayout) view);
    }

    // Flips the lock state of the app at the row's position; closes the screen if the row tags are unusable.
    public final void toggleLock(LinearLayout layout) {
        try {
            // Both tags come from onBindViewHolder. Unboxing a missing tag throws, and the catch
            // below handles it.
            int tagPos = (int) layout.getTag(R.string.TAG_POSITION);
            boolean tagBool = (boolean) layout.getTag(R.string.TAG_TRUE_FALSE);

            if (tagBool) {
                lockIcon.setImageResource(R.drawable.ic_unlock);
                lockIcon.setColorFilter(Color.parseColor("#" + adapter.colorHex));
                ((WidgetConfig) adapter.apps.get(tagPos)).locked = false;
            } else {
                lockIcon.setImageResource(R.drawable.ic_lock);
                lockIcon.setColorFilter(Color.parseColor("#" + adapter.colorHex));
                ((WidgetConfig) adapter.apps.get(tagPos)).locked = true;
            }

            // The tag is rewritten so that the next tap sees the new state without waiting for a
            // rebind.
            layout.setTag(R.string.TAG_TRUE_FALSE, ((WidgetConfig) adapter.apps.get(tagPos)).locked);
            AppSettings.settingsChanged = true;

            return;
        } catch (Exception e) {
            // Any exception here, including a position beyond the list, finishes the launcher
            // activity.
            adapter.activity.finish();
        }
    }
}
