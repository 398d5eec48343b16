/*
 * Pages between top-level home screens and decides, per touch, whether to page itself or pass the
 * gesture to the desktop. onInterceptTouchEvent clears fromDesktopTouch and, on page 1, lets edge
 * and dock-area touches through. It then sets pagingEnabled from the drag state and from both
 * pagers' current items. onTouchEvent forwards events to the desktop on page 1 while scrollState
 * is nonzero and fromDesktopTouch is false. PagesAdapter fills pagesViewList, whose order gives
 * the index used by getCurrentPageView.
 */
package app.desktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import pager.PagedLayout;

public final class HomePager extends PagedLayout {
    public final ArrayList pagesViewList;
    /**
     * Raised by PagesAdapter.createPage to choose which page comes next.
     */
    public int pageCounter;
    public boolean pagingEnabled;
    /**
     * Any nonzero value enables forwarding to the desktop in onTouchEvent.
     */
    public int scrollState;
    public boolean fromDesktopTouch;

    public HomePager(Launcher launcher) {
        super(launcher);
        this.pageCounter = 0;
        this.pagingEnabled = true;
        this.pagesViewList = new ArrayList();
        this.scrollState = 0;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public final List<RelativeLayout> getPagesViewList() {
        return pagesViewList;
    }

    public void setFromDesktopTouch(boolean fromDesktop) {
        fromDesktopTouch = fromDesktop;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + HomePager.class.getSimpleName() + ", getCurrentItem():" + getCurrentItem() + ", scrollState:" + scrollState + ", fromDesktopTouch:" + fromDesktopTouch);
        // The pager handles the event itself unless it is on page 1 with a nonzero scrollState and
        // no desktop-origin flag.
        if (getCurrentItem() != 1 || scrollState == 0 || fromDesktopTouch) {
            return super.onTouchEvent(motionEvent);
        } else {
            // Pins the pager's scroll at 0 while the desktop receives the event.
            setScrollX(0);
            return Launcher.instance.desktop.onTouchEvent(motionEvent);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + HomePager.class.getSimpleName());
        boolean intercept = false;
        // Reset on every intercept pass, so a true value set earlier does not outlive the next
        // gesture.
        fromDesktopTouch = false;
        // On the home page, touches near the side edges or below the dock are left alone.
        if (getCurrentItem() == 1) {
            float x = motionEvent.getX();
            // With an icon size of 120, touches with x below 60 or above screenWidth minus 60 are
            // left to the children.
            if (x < Launcher.instance.iconSize / 2) {
                return false;
            }
            if (x > Launcher.instance.screenWidth - (Launcher.instance.iconSize / 2)) {
                return false;
            }
            if (Launcher.instance.dock != null) {
                float y = motionEvent.getY();
                View view = Launcher.instance.dockContainer;
                // With no dockContainer the threshold is 0, so any touch at y of 0 or more is left
                // alone.
                if (y >= ((float) (view != null ? (int) view.getY() : 0))) {
                    return false;
                }
            }
        }
        // Paging stays off for as long as the launcher reports a drag.
        if (Launcher.instance.getBaseView().isDragging) {
            setPagingEnabled(false);
        } else if (getCurrentItem() == 0 && Launcher.instance.desktop.getCurrentItem() == 0) {
            setPagingEnabled(true);
        } else if (getCurrentItem() == 0
                && Launcher.instance.desktop.getCurrentItem() == Launcher.instance.desktop.getPageViewList().size() - 1) {
            setPagingEnabled(true);
        } else if (getCurrentItem() == 1 || getCurrentItem() == 2) {
            setPagingEnabled(true);
        } else {
            setPagingEnabled(false);
        }
        try {
            if (pagingEnabled && super.onInterceptTouchEvent(motionEvent)) {
                intercept = true;
            }
            return intercept;
        } catch (Exception unused) {
            // An exception from the pager's own intercept is treated as an intercept.
            return true;
        }
    }

    /**
     * On failure the bitmap stays null and is still stored on the launcher.
     */
    public static void loadWallpaper() {
        Launcher launcher = Launcher.instance;
        Bitmap bitmap = null;
        try {
            FileInputStream stream = launcher.openFileInput("blurrywallpaper.jpg");
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        launcher.blurredWallpaper = bitmap;
        // When blur is disabled the blur view is emptied. Otherwise it shows getBackgroundBitmap,
        // which may differ from the bitmap just read.
        if (Launcher.instance.isBlurDisabled()) {
            ImageView blurView = Launcher.instance.blurView;
            if (blurView != null) {
                blurView.setImageDrawable(null);
                return;
            }
            return;
        }
        ImageView blurView = launcher.blurView;
        if (blurView != null) {
            blurView.setImageBitmap(launcher.getBackgroundBitmap());
        }
    }

    /**
     * Throws when the current index is outside pagesViewList.
     */
    public final RelativeLayout getCurrentPageView() {
        return (RelativeLayout) pagesViewList.get(getCurrentItem());
    }
}
