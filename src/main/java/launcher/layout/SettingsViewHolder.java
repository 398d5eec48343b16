/*
 * Settings-list row holder that adds nothing to ViewHolder except its own type.
 */
package launcher.layout;

import android.view.View;

/**
 * Row holder of the settings lists; the same holder as ViewHolder.
 */
public abstract class SettingsViewHolder extends ViewHolder {

    public SettingsViewHolder(View itemView) {
        super(itemView);
    }
}
