package app.cover;

import actions.ActionListener;
import app.desktop.FolderIconView;
import app.settings.SettingsOverlay;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import ui.input.GridSize;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import java.util.ArrayList;

public final class SettingsPage extends SettingsOverlay implements ActionListener {
   public WidgetConfig settings;
   public ArrayList entries;
   public Runnable saveCallback;
   public Runnable cancelCallback;
   public final ArrayList primaryItems = new ArrayList<>();
   public final ArrayList secondaryItems = new ArrayList<>();
   public ArrayList items;

   /**
    * Both Back and Home run cancelCallback and then refresh widgets. cancelCallback must be
    * set before either is called, or this throws.
    */
   @Override
   public final boolean onBackPressed() {
      cancelCallback.run();
      WidgetUtils.updateWidgets();
      return true;
   }

   @Override
   public final boolean handleHome() {
      cancelCallback.run();
      WidgetUtils.updateWidgets();
      return true;
   }

   /**
    * The page of the folder in settings: a title row, then one StyleIconView per folder style,
    * the folder's own style selected. Tapping a style gives it to the folder (saveCallback
    * stores it); Back, Home or the arrow closes the page (cancelCallback).
    */
   @Override
   public final View createView() {
      init();
      Launcher.instance.currentPage = this;
      addArrowRow(activity.getString(R.string.customize_folder));
      cancelCallback = new PageAction(this, 0);
      saveCallback = new PageAction(this, 1);
      arrowView.setOnClickListener(new PageAction(this, 0));
      LinearLayout row = new LinearLayout(activity);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setY(topOffset + rowHeight + margin * 2);
      entries = new ArrayList();
      int size = (pageWidth - margin * 2) / GridSize.values().length;
      for (GridSize style : GridSize.values()) {
         StyleIconView icon = new StyleIconView(launcher, style);
         icon.setSelected(style == (settings.gridSize != null ? settings.gridSize : GridSize.DEFAULT_4X4));
         icon.setOnClickListener(new PageAction(this, style));
         entries.add(icon);
         row.addView(icon, new LinearLayout.LayoutParams(size, size * 3 / 2));
      }
      RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(pageWidth, size * 3 / 2);
      rowParams.leftMargin = margin;
      root.addView(row, rowParams);
      return root;
   }

   /**
    * Gives the folder a style: the style's icon is selected, the folder's icon redrawn and the
    * folder stored.
    */
   public final void pickStyle(GridSize style) {
      settings.gridSize = style;
      for (Object entry : entries) {
         StyleIconView icon = (StyleIconView) entry;
         icon.setSelected(icon.style == style);
      }
      saveCallback.run();
   }
}
