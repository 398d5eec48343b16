package app.widget5;

import ui.input.WidgetConfig;

/**
 * Told when an app row's icon is tapped.
 */
public interface AppClickListener {

    void onAppClick(WidgetConfig app);
}
