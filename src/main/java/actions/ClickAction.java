/*
 * ClickAction is one click listener whose behaviour is fixed at construction by the int kind, with
 * target being the object the chosen branch casts and works on. onClick switches on kind, and most
 * branches cast target to one specific page, controller or view type, so a kind paired with the
 * wrong target throws ClassCastException only when the click happens. Many branches go through the
 * static Launcher.instance and the WidgetUtils page helpers to close pages, leave edit mode or go
 * home. Kind 3 does the most work: it fills a paged 3 by 3 grid with a group's items and animates
 * the folder open from the tapped icon.
 */
package actions;

import android.graphics.Color;
import android.view.View;
import items.ItemViewFactory;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.google.android.gms.ads.internal.overlay.zzm;

import app.desktop.AnimatedItemView;
import app.desktop.GridPageLayout;
import app.desktop.PageAdapter;
import app.desktop.DesktopPager;
import app.desktop.FolderView;
import app.desktop.GroupBackground;
import app.desktop.PageIndicator;
import app.settings.apply.ApplySettingsPage;
import theming.ThemePage;
import app.settings.extra.ExtraSettingsPage;
import app.settings.general.GeneralSettingsPage;
import app.settings.help.HelpPagesFragment;
import app.settings.info.InfoSettingsPage;
import app.settings.SettingsPage;
import app.callbacks.CallbackDispatcher;
import app.settings.pages.SettingsPageController;
import app.settings.security.SecurityQuestionPage;
import ui.colorpicker.ColorPickerDialog;
import ui.input.AppContainer;
import ui.input.ItemType;
import ui.input.PreferenceHelper;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import ui.state.StateController;

import java.util.List;
import java.util.Stack;

/**
 * Final so the kind-to-behaviour mapping lives only in onClick; the same class serves as the
 * listener for many unrelated buttons.
 */
public final class ClickAction implements View.OnClickListener {

  /**
   * Selects the switch branch in onClick; every value from 0 to 28 has its own case and anything
   * else falls to default.
   */
  public final int kind;
  /**
   * Cast inside onClick to whatever type the branch for kind expects; some branches ignore it
   * entirely.
   */
  public final Object target;

  /**
   * Arguments come in target-then-kind order, the reverse of the field order.
   */
  public ClickAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
      switch (kind) {
          case 18:
          {
                Toast t;
                SecurityQuestionPage page = (SecurityQuestionPage) target;
                // With an empty answer only a toast is shown; nothing is saved and no flags or
                // pages change.
                if (page.answerInput.getText().toString().equals("")) {
                    t = Toast.makeText(page.activity, page.activity.getResources().getString(R.string.plsProvideAnswer), Toast.LENGTH_LONG);
                    t.show();
                } else {
                    //save answer
                    page.preferences.putString(
                            R.string.pref_key__saved_security_answer,
                            page.answerInput.getText().toString());
                    t = Toast.makeText(page.activity, page.activity.getResources().getString(R.string.savedSuccessfully), Toast.LENGTH_LONG);
                    t.show();

                    // we have done all the basic initializations, tell system that app lock is done
                    page.preferences.putBoolean(R.string.pref_key__is_app_lock_done, true);

                    // we have now set the first time init tag to mark that one time process
                    // has been done
                    page.preferences.putBoolean(R.string.pref_key__is_first_time_initialize, true);

                    // we have set up the password, tell system that password has been changed
                    page.preferences.putBoolean(R.string.pref_key__is_password_changed, true);

                    // refresh ui
                    Launcher.instance.refreshViews();

                    // remove the set app password page form backstack
                    Stack stack = Launcher.pageStack;
                    // Both checks stop pop from throwing on a missing or empty page stack.
                    if (stack != null) {
                        if (!stack.isEmpty()) {
                            stack.pop();
                        }
                    }

                    // go back to settings page to view lock and unlock app button
                    WidgetUtils.callFragment(
                                    new SettingsPageController(2).createView(),
                                    "SETTING_LOCKED_APP_VIEW");
                }
                break;
}


          case 19:
          {
                // The current page is closed before going home, so the page is gone when the home
                // view shows.
                WidgetUtils.closeCurrentPage();
                // go back to main launcher
    Launcher.instance.goHome();
                break;
}


          case 0: {
              // Posts a message with what = 1 and the dialog as obj to controller.handler. It is handled
              // later on that handler's thread, not inside this click.
              DialogController controller = (DialogController) target;
              // hand the dialog over to the dialog's handler
              controller.handler.obtainMessage(1, controller.dialog)
                      .sendToTarget();

              break;
          }
          case 1: {
              // Does nothing outside edit mode; kinds 2, 4 and 8 behave the same way.
              if (Launcher.instance.getBaseView().getInEditMode()) {
                  Launcher.instance.exitEditMode();
              }
              break;
          }
          case 2: {
              if (Launcher.instance.getBaseView().getInEditMode()) {
                  Launcher.instance.exitEditMode();
              }
              break;
          }
          case 3: {
              Launcher launcher = Launcher.instance;
              // The folder opens only when the launcher exists and is not in edit mode; otherwise
              // the click is ignored.
              if (launcher != null
                      && !launcher.getBaseView().getInEditMode()) {
                  FolderView folderView = Launcher.instance.folderView;
                  // The clicked view itself is the group icon, so view must be an AnimatedItemView
                  // for this kind.
                  AnimatedItemView itemView = (AnimatedItemView) view;

                  // Both fields point at the tapped icon.
                  folderView.dropTarget = itemView;
                  folderView.itemViewGrp = itemView;

                  folderView.item = itemView.getItem();
                  // The group title seeds both the name editor and the label, so they start out
                  // equal.
                  folderView.defaultName = folderView.item.title;

                  folderView.nameEditor.setText(
                                  folderView.defaultName);
                  folderView.nameLabel.setText(
                                  folderView.defaultName);

                  // The icon is hidden while the folder covers it.
                  itemView.setVisibility(View.INVISIBLE);
                  if (Launcher.instance.getBaseView().getInEditMode()) {
                      folderView.startEditing();
                  } else {
                      folderView.stopEditing();
                  }
                  folderView.iconView.setImageBitmap(
                                  Launcher.instance.getBackgroundBitmap());

                  DesktopPager desktop = folderView.desktop;
                  // Integer half of the spacing is used on every side, e.g. spacing 20 gives 10
                  // px, and 15 gives 7.
                  int margin = folderView.cellSpacing / 2;
                  PageIndicator pageIndicator = folderView.pageIndicator;
                  int cellSize = folderView.cellSize;
                  List<WidgetConfig> items = folderView.item.items;

                  // allocate pages of 3*3 rows and columns to framework
                  desktop.rows = 3;
                  desktop.cols = 3;
                  desktop.pagePaddingLeft = margin;
                  desktop.pagePaddingTop = margin;
                  desktop.pagePaddingRight = margin;
                  desktop.pagePaddingBottom = margin;
                  desktop.pageGridHeight = cellSize;
                  // A fresh adapter replaces any earlier one, so pages from a previously opened
                  // folder are dropped before refilling.
                  desktop.setAdapter(desktop.pageAllocator = new PageAdapter(desktop));

    // For an empty group lastIndex is -1, the loop never runs and no page is created.
    int lastIndex = items.size() - 1;
    int index = 0;
    int page = 0;
                  // Each pass adds one page and fills up to nine items; e.g. 11 items put indexes
                  // 0 to 8 on page 0 and 9 to 10 on page 1 at cells (0,0) and (1,0), ending with
                  // page 2.
                  while (index <= lastIndex) {
                      // A page is added and the pager moved onto it before the page view is
                      // cleared and filled.
                      int currentPosition = desktop.getCurrentItem();
                      desktop.pageAllocator.addItem();
                      desktop.setCurrentItem(currentPosition + 1);
                      // remove all the widgets which might exists in view
                            desktop
                                    .getPageViewList()
                                    .get(page)
                                    .removeAllViews();

                            // y is the outer loop, so items fill a row left to right before moving
                            // down; index 4 lands at x 1, y 1.
                            for (int y = 0; y < 3; y++) {
                                for (int x = 0; x < 3; x++) {
                                    // Once items run out mid-page the remaining cells stay empty.
                                    if (index <= lastIndex) {
                                        // The grid position is written back into the item's own
                                        // config, overwriting whatever cell it held before.
                                        items
                                                .get(index)
                                                .cellX =
                                                    x;
                                        items
                                                .get(index)
                                                .cellY =
                                                    y;
                                        WidgetConfig child =
                                                items.get(index);
                                        AnimatedItemView childView =
                                                ItemViewFactory.createItemView(
                                                        desktop.getContext(),
                                                        desktop,
                                                        3,
                                                        child,
                                                        true);
                                        // A null view leaves the cell empty and the item's
                                        // container unchanged, but index still advances past it.
                                        if (childView != null) {
                                            child.container =
                                                    ItemType.Group;
                                            ((GridPageLayout)
                                                            desktop
                                                                    .pageViews
                                                                    .get(
                                                                            page))
                                                    .placeItem(childView,
                                                            child.cellX,
                                                            child.cellY,
                                                            child.spanX,
                                                            child.spanY);
                                        }
                                        ++index;
                                    }
                                }
                            }
                            page++;
                        }
                    // The indicator is attached only after all pages exist, then the pager returns
                    // to the first page.
                    pageIndicator
                            .setViewPager(desktop);
                    desktop.setCurrentItem(0);

                    folderView.setVisibility(View.VISIBLE);
                    folderView.desktop.setVisibility(View.VISIBLE);

                    // screen position of the tapped icon's center
                    if (folderView.item.container.equals(ItemType.Desktop)) {
                        float left =
                                Launcher.instance.desktop.getCurrentPageView()
                                        .cellRects
                                        [
                                    folderView.item.cellX]
                            [
                                    folderView.item.cellY]
                            .left;
                        // Icon center plus its cell's left edge, with cellRects indexed by cellX
                        // then cellY; e.g. center 48 and left 120 give 168.
                        folderView.dragDeltaX =
                                itemView.getViewCenterX() + left;
                        float top =
                                Launcher.instance.desktop.getCurrentPageView()
                                        .cellRects
                                        [
                                    folderView.item.cellX]
                            [
                                    folderView.item.cellY]
                            .top;
                        // The vertical origin also adds the desktop's own Y offset, truncated to
                        // int; e.g. center 48, top 200 and Y 60 give 308.
                        folderView.dragDeltaY =
                                itemView.getViewCenterY()
                                                + top
                                                + (int)
                                                        Launcher.instance.desktop.getY();
                    } else if (folderView.item.container.equals(ItemType.Dock)) {
                        // Same computation against the dock's cell rectangles and the dock's Y
                        // offset.
                        float left =
                                Launcher.instance.dock
                                        .cellRects
                                        [folderView.item.cellX]
                            [folderView.item.cellY]
                            .left;
                        folderView.dragDeltaX =
                                itemView.getViewCenterX() + left;
                        float top =
                                Launcher.instance.dock
                                        .cellRects
                                        [folderView.item.cellX]
                            [folderView.item.cellY]
                            .top;
                        folderView.dragDeltaY =
                                itemView.getViewCenterY()
                                                + top
                                                + (int)
                                                        Launcher.instance.dock.getY();
                    }
                    // folder view visible
                    folderView.editing = true;
                    // grow the group background out of the icon's center
                    GroupBackground groupBackDesign = folderView.groupBackDesign;
                    float centerX = folderView.dragDeltaX;
                    float centerY = folderView.dragDeltaY;
                    // The center is kept on the background as well as in the animation pivot.
                    groupBackDesign.centerX = centerX;
                    groupBackDesign.centerY = centerY;
                    (groupBackDesign.scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerY)).setDuration(200L);
                    // Keeps the full size after the 200 ms scale ends. The pivot is absolute, so the
                    // stored center is used in pixels.
                    groupBackDesign.scaleAnimation.setFillAfter(true);
                    // setAnimation attaches the scale rather than starting it directly; with no
                    // start time set it begins on the view's next draw.
                    groupBackDesign.setAnimation(groupBackDesign.scaleAnimation);
                    // edit container setup
                    RelativeLayout editContainer = folderView.editContainer;
                    // The last value is a third of maxLabelHeight, truncated; e.g. 90 gives 29.
                    WidgetUtils.setMargins(editContainer,
                                    Launcher.instance.getSideMargin(),
                                    Launcher.instance.getSideMargin(),
                                    (int)
                                            (folderView.maxLabelHeight
                                                    * 0.33F));
                }
                break;
            }
          case 4: {
              if (Launcher.instance.getBaseView().getInEditMode()) {
                  Launcher.instance.exitEditMode();
              }
              break;
          }
          case 5: {
              // target must be a DropAnimation, which runs immediately on the click.
              DropAnimation animation = (DropAnimation) target;
              animation.execute();
              break;
          }
          case 6: {
              PreferenceHelper preferences = AppContainer.getInstance().preferences;
              // The dialog-open flag is cleared before the page closes, so the stored state is
              // updated even though the page goes away.
              preferences.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
              WidgetUtils.closeCurrentPage();
              break;
          }
          case 7: {
              Launcher launcher = Launcher.instance;
              // Settings open only when the launcher exists and is outside edit mode.
              if (launcher != null && !launcher.getBaseView().getInEditMode()) {
                  WidgetUtils.openSettings();
              }

              break;
          }
          case 8: {
              if (Launcher.instance.getBaseView().getInEditMode()) {
                  Launcher.instance.exitEditMode();
              }
              break;
          }
          case 9: {
              FolderView folderView = (FolderView) target;
              // The editor is emptied first, so saveName stores an empty name, then the editor row
              // is hidden and the label shown again.
              folderView.nameEditor
                      .setText("");
              folderView.saveName();
              folderView.editContainer.setVisibility(View.GONE);
              folderView.nameLabel.setVisibility(View.VISIBLE);
              break;
          }
          case 10: {
              GeneralSettingsPage page = (GeneralSettingsPage) target;
              page.onBackPressed();
              break;
          }
          case 11: {
              ApplySettingsPage settingsPage = (ApplySettingsPage) target;
              // The apply action runs before its page is closed.
              settingsPage.applyAction.execute();
              WidgetUtils.closeCurrentPage();
              break;
          }
          case 12: {
              SettingsPage settingsPage = (SettingsPage) target;
              settingsPage.onBackPressed();
              break;
          }
          case 13: {
              ExtraSettingsPage page = (ExtraSettingsPage) target;
              page.onBackPressed();
              break;
          }
          case 14: {
              HelpPagesFragment mainFragmentController = (HelpPagesFragment) target;
              mainFragmentController.handleHome();
              break;
          }
          case 15: {
                // Any open popup is hidden before the color dialog appears over it.
                Launcher.instance.getBaseView().hidePopup();
                ThemePage colorPage = (ThemePage) target;
                // color picker starting at green
                (colorPage.colorPickerDialog = new ColorPickerDialog(colorPage.activity, Color.GREEN, new CallbackDispatcher(this, 2))).dialog.show();
              break;
          }
          case 16: {
              WidgetUtils.closeCurrentPage();
              // go back to main launcher
    Launcher.instance.goHome();
              break;
          }
          case 17: {
              HelpPagesFragment mainFragmentController = (HelpPagesFragment) target;
              // A changed language forces a full launcher restart instead of just closing
              // settings; the flag defaults to false when unset.
              if (mainFragmentController.preferences.getBoolean(
                      R.string.pref_key__is_language_changed, false)) {
                Launcher.instance.restart();
              } else {
                Launcher.instance.closeSettings();
              }
              break;
          }
          case 20: {
              SettingsPageController controller = (SettingsPageController) target;
              controller.onBackPressed();
              break;
          }
          case 21: {
              SettingsPage settingsPage = (SettingsPage) target;
              settingsPage.onBackPressed();
              break;
          }
          case 22: {
              StateController stateController = (StateController) target;
              stateController.setState(3);
              break;
          }
          case 23: {
              // Kinds 23, 25 and 26 only close the current page.
              WidgetUtils.closeCurrentPage();
              break;
          }
          case 24: {
                  Launcher.instance.closeSettings();
                  break;
          }

          case 25: {
              WidgetUtils.closeCurrentPage();
              break;
          }
          case 26: {
              WidgetUtils.closeCurrentPage();
              break;
          }
          case 27: {
              InfoSettingsPage page = (InfoSettingsPage) target;
              page.onBackPressed();
              break;
          }
          case 28: {
            zzm listener = (zzm) target;
            // closeReason is set to 2 before the target's activity is finished.
            listener.closeReason = 2;
            listener.activity.finish();
            break;
          }
          // Toggles calendarSelector between 1 and 2 by calling setSelector with the other value. Any
          // other calendarSelector is left as it is.
          default: {
              int i;
              // Every kind outside 0 to 28 reaches this branch, so target must be a
              // MaterialCalendar or the cast throws.
              com.google.android.material.datepicker.MaterialCalendar materialDatePicker = (com.google.android.material.datepicker.MaterialCalendar) target;
              i = materialDatePicker.calendarSelector;
              if (i == 2) {
                  materialDatePicker.setSelector(1);
              } else if (i == 1) {
                  materialDatePicker.setSelector(2);
              }
          }
      }
  }

}
