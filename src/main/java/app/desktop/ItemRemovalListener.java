/*
 * Callback receiving a desktop item and its view when the view is removed.
 */
package app.desktop;

import android.view.View;

import ui.input.WidgetConfig;

public interface ItemRemovalListener {

    void onItemRemoved(WidgetConfig item, View itemView);

}
