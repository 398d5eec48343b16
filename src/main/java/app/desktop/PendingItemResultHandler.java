/*
 * Handles the result of an activity started for the launcher's pending item. On RESULT_OK it first
 * removes the pending item's own view from the desktop page or dock named by its container. It
 * then strips every entry sharing that item's app key from all desktop pages and the dock,
 * including children inside entries that hold a list, and saves the layout. Any other result code
 * clears launcher.pendingItem and changes nothing. launcher.pendingItem must be set, with its
 * container and cells, before the result arrives.
 */
package app.desktop;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.brisatec.winterwavelauncher.Launcher;

import callbacks.ResultCallback;

import util.FlagUtil;

import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import java.util.ArrayList;

/**
 * Receives an Object through the generic activity-result callback and reads all of its state from
 * the launcher it was built with.
 */
public final class PendingItemResultHandler implements ResultCallback, androidx.activity.result.ActivityResultCallback, ItemSource {

    /**
     * Holds desktop, dock and pendingItem, which are read when the result arrives rather than
     * copied here.
     */
    public final Launcher launcher;

    public PendingItemResultHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onActivityResult(Object o) {
        // Only an ActivityResult is expected here; any other type fails this cast with
        // ClassCastException.
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // With no pending item or no container, nothing is removed and the layout is not
            // saved; the pending item is also left in place.
            if (launcher.pendingItem != null && launcher.pendingItem.container != null) {
                if (launcher.pendingItem.container.equals(ItemType.Desktop)) {
                    GridPageLayout currentPage = launcher.desktop.getCurrentPageView();
                    // The pending item's view is found by its grid cell on the page currently
                    // shown, so the item must sit on that page.
                    View widgetView = currentPage.getViewAt(launcher.pendingItem.cellX, launcher.pendingItem.cellY);
                    launcher.desktop.removeItemView(widgetView, launcher.pendingItem);
                } else if (launcher.pendingItem.container.equals(ItemType.Dock)) {
                    View widgetView = launcher.dock.getViewAt(launcher.pendingItem.cellX, launcher.pendingItem.cellY);
                    launcher.dock.animateOutItem(widgetView, launcher.pendingItem);
                }

                // Every entry whose app key equals this one is removed in the passes below, not
                // only the pending item.
                String appKey = launcher.pendingItem.getAppKey();

                FolderView folderView = Launcher.instance.folderView;
                // Only an editing folder view is animated, before any entries are removed.
                if (folderView.editing) folderView.animateIntoGroup();

                // Matching views are collected first and changed afterwards, because removing
                // children while walking getChildAt(j) would shift indexes and skip views.
                ArrayList<AnimatedItemView> iconViews = new ArrayList<>();

                // first, remove from all pages
                for (int i = 0; i < launcher.desktop.getPageViewList().size(); i++) {
                    GridPageLayout pageView = launcher.desktop.getPageViewList().get(i);
                    int childCount = pageView.getChildCount();
                    // Cleared for each page, so the second pass only touches views found on page
                    // i.
                    iconViews.clear();
                    for (int j = 0; j < childCount; j++) {
                        View child = pageView.getChildAt(j);
                        if (child instanceof AnimatedItemView) {
                            AnimatedItemView iconView = (AnimatedItemView) child;
                            WidgetConfig item = iconView.getItem();
                            // Kind 2 entries match directly on their own app key.
                            if (FlagUtil.equal(item.kind, 2)) {
                                 if (appKey.equals(item.getAppKey()))
                                    iconViews.add(iconView);
                            } else if (FlagUtil.equal(item.kind, 3)) {
                                for (int k = 0; k < item.items.size(); k++) {
                                    if (appKey.equals(item.items.get(k).getAppKey())) {
                                        // Filters out every child with the key in one pass, not
                                        // just the first, then breaks. Example: children [A, B, A]
                                        // with key A become [B].
                                        ArrayList<WidgetConfig> removeList = new ArrayList<>();
                                        for (WidgetConfig widgetConfig : item.items)
                                            if (!appKey.equals(widgetConfig.getAppKey()))
                                                removeList.add(widgetConfig);
                                        item.items = removeList;
                                        iconView.refresh();
                                        iconViews.add(iconView);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    for (AnimatedItemView iconView : iconViews) {

                        // Kind 2 matches free their grid cells before the view is detached, so the
                        // cells can be reused.
                        if (FlagUtil.equal(iconView.getItem().kind, 2)) {
                            DesktopLayoutParams pageLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                            pageView.setOccupied(false, pageLayoutParams);
                            pageView.removeView(iconView);
                        } else if (FlagUtil.equal(iconView.getItem().kind, 3)) {
                            // A list entry with two or more children left only redraws; with
                            // exactly one left it is replaced by a single app entry; with none
                            // left it is removed.
                            if (iconView.getItem().items.size() > 1) {
                                iconView.refresh();
                            } else if (iconView.getItem().items.size() == 1) {
                                WidgetConfig remainingItem = iconView.getItem().items.get(0);
                                // The replacement keeps the remaining child's key, title and
                                // profile and takes over the list entry's cellX and cellY.
                                WidgetConfig item = WidgetConfig.createApp(remainingItem.getAppKey(), remainingItem.title, remainingItem.profile);
                                item.container = ItemType.Desktop;
                                item.cellX = iconView.getItem().cellX;
                                item.cellY = iconView.getItem().cellY;
                                DesktopLayoutParams pageLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                                // The old cells are freed before addItemToPage places the new
                                // entry at the same coordinates on page i.
                                pageView.setOccupied(false, pageLayoutParams);
                                pageView.removeView(iconView);
                                launcher.desktop.addItemToPage(i, item);
                            } else if (iconView.getItem().items.size() == 0) {
                                DesktopLayoutParams pageLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                                pageView.setOccupied(false, pageLayoutParams);
                                pageView.removeView(iconView);
                            }
                        }
                    }
                }

                // The same list is reused for the dock pass.
                iconViews.clear();

                // then remove from dock
                if (launcher.dock != null) {
                    for (int k = 0; k < launcher.dock.getChildCount(); k++) {
                        View child = launcher.dock.getChildAt(k);
                        if (child instanceof AnimatedItemView) {
                            AnimatedItemView iconView = (AnimatedItemView) child;
                            WidgetConfig item = iconView.getItem();
                            if (FlagUtil.equal(item.kind, 2)) {
                                if (appKey.equals(item.getAppKey()))
                                    iconViews.add(iconView);
                            } else if (FlagUtil.equal(item.kind, 3)) {
                                for (int l = 0; l < item.items.size(); l++) {
                                    if (appKey.equals(item.items.get(l).getAppKey())) {
                                        ArrayList<WidgetConfig> removeList = new ArrayList<>();
                                        for (WidgetConfig widgetConfig : item.items)
                                            if (!appKey.equals(widgetConfig.getAppKey()))
                                                removeList.add(widgetConfig);
                                        item.items = removeList;
                                        iconView.refresh();
                                        iconViews.add(iconView);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Same three-way handling as the pages, applied to the dock's children.
                    for (AnimatedItemView iconView : iconViews) {

                       if (FlagUtil.equal(iconView.getItem().kind, 2)) {
                           DesktopLayoutParams dockLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                           launcher.dock.setOccupied(false, dockLayoutParams);
                           launcher.dock.removeView(iconView);
                       } else if (FlagUtil.equal(iconView.getItem().kind, 3)) {
                           if (iconView.getItem().items.size() > 1) {
                               iconView.refresh();
                           } else if (iconView.getItem().items.size() == 1) {
                               WidgetConfig remainingItem = iconView.getItem().items.get(0);
                               WidgetConfig item = WidgetConfig.createApp(remainingItem.getAppKey(), remainingItem.title, remainingItem.profile);
                               item.container = ItemType.Dock;
                               item.cellX = iconView.getItem().cellX;
                               item.cellY = iconView.getItem().cellY;
                               DesktopLayoutParams dockLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                               launcher.dock.setOccupied(false, dockLayoutParams);
                               launcher.dock.removeView(iconView);
                               // The single remaining entry is added through addItemAt with index
                               // 0 while carrying the old cellX and cellY.
                               launcher.dock.addItemAt(0, item);
                           } else if (iconView.getItem().items.size() == 0) {
                               DesktopLayoutParams dockLayoutParams = (DesktopLayoutParams) iconView.getLayoutParams();
                               launcher.dock.setOccupied(false, dockLayoutParams);
                               launcher.dock.removeView(iconView);
                           }
                       }
                    }
                }

                // Saved once, after both the pages and the dock have been updated.
                WidgetUtils.saveLayout(Launcher.instance.desktop, Launcher.instance.dock);
            }
        } else {
            // A cancelled or failed result drops the pending item without touching any view.
            launcher.pendingItem = null;
        }
    }
}
