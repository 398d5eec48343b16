package app.cover;

import actions.ActionListener;
import app.desktop.ActionHandler;
import app.settings.SettingsOverlay;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import java.util.ArrayList;

public final class SettingsPage extends SettingsOverlay implements ActionListener {
   public WidgetConfig settings;
   public ArrayList entries;
   public ActionHandler saveCallback;
   public ActionHandler cancelCallback;
   public final ArrayList primaryItems = new ArrayList<>();
   public final ArrayList secondaryItems = new ArrayList<>();
   public ArrayList items;

   /**
    * Both apply and confirm run cancelCallback and then refresh widgets. cancelCallback must be
    * set before either is called, or this throws.
    */
   @Override
   public final boolean onApply() {
      cancelCallback.run();
      WidgetUtils.refreshWidgets();
      return true;
   }

   @Override
   public final boolean onConfirm() {
      cancelCallback.run();
      WidgetUtils.refreshWidgets();
      return true;
   }
}
