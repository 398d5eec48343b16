/*
 * Routes touch for the launcher's root layer. It claims vertical swipes to drag a sliding panel up
 * or a bottom panel down, and it runs a drag-and-drop session across registered DragListener
 * targets. startDrag records the dragged view and item, fills the long-press popup and asks each
 * target onStart. onTouchEvent then reports moves to targets, and dispatchDrop delivers the drop
 * on release. The paths share public fields (touchPoint, the per-target TargetState map,
 * isDragging, popupShown, folderMode, gestureType) and read most launcher state through
 * Launcher.instance.
 */
package com.brisatec.winterwavelauncher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.DelayedRunnable;

import app.desktop.AnimatedItemView;
import app.desktop.AnimationUpdateListener;
import app.desktop.Desktop;
import app.desktop.DragOverlayView;
import app.desktop.GridPageLayout;
import app.desktop.SwipeDirection;
import app.desktop.TargetState;

import dock.DockIndicator;

import launcher.drag.DragListener;

import indicator.PageIndicator;

import model.DesktopUtils;
import ui.input.ItemType;
import ui.input.WidgetConfig;

import panel.BottomPanel;
import panel.PanelAnimListener;
import panel.SlidingPanel;

import popup.DividerDecoration;
import popup.PopupAdapter;
import popup.PopupItem;
import popup.PopupRecyclerView;

import theme.ColorConstants;

import toolbar.ToolbarView;

import util.FlagUtil;

import views.LauncherViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LauncherBaseView extends FrameLayout {
    /**
     * When true, onInterceptTouchEvent skips swipe detection, and startDrag neither builds the
     * popup nor calls enableEditMode.
     */
    public boolean inEditMode = false;
    /**
     * Set true by animateTo and false at the start of every startDrag; here it is only read back
     * through the getter.
     */
    public boolean placeViewAnimationRunning;

    public boolean getPlaceViewAnimationRunning() {
        return placeViewAnimationRunning;
    }

    public void setPlaceViewAnimationRunning(boolean placeViewAnimationRunning) {
        this.placeViewAnimationRunning = placeViewAnimationRunning;
    }

    public boolean getInEditMode() {
        return inEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
    }

    /* handling touch for swiping up or down. */
    public float currentY;
    /**
     * Y of the last down event, the origin for swipeDeltaY; startDrag sets it to -1 when a popup
     * drag begins outside edit mode.
     */
    public float downY;
    /**
     * Signed vertical travel since downY: negative when the finger moved up, positive when it
     * moved down.
     */
    public float swipeDeltaY;
    /**
     * Fixed 100 px (not density scaled), used both to claim a swipe and to judge an intense swipe.
     */
    public final float swipeThreshold;

    /**
     * SWIPE_NONE sends onTouchEvent to the drag branch; UP or DOWN, set once the swipe passes
     * swipeThreshold, sends it to the panel branch. Each ACTION_DOWN seen in interception resets
     * it.
     */
    public SwipeDirection gestureType;
    /**
     * Start time of the swipe, compared on release with the panel's quickSwipeDuration.
     */
    public long downTime;

    /**
     * Keeps the first direction recorded: a later call has no effect until gestureType is back to
     * SWIPE_NONE.
     */
    private void setGestureType(SwipeDirection swipeDirection) {
        if (gestureType == SwipeDirection.SWIPE_NONE) {
            gestureType = swipeDirection;
        }
    }

    /**
     * lastMoveTime and lastMoveY form a sampling window of about 200 ms, used to spot a fast flick
     * inside a longer swipe.
     */
    public long lastMoveTime;
    /**
     * Set while the latest window moved more than swipeThreshold in the gesture's direction; on
     * release it makes the swipe count as quick.
     */
    public boolean swipeIntense = false;
    public float lastMoveY;

    public float getDownY() {
        return downY;
    }

    public float getCurrentY() {
        return currentY;
    }

    /* handling touch for dragging and scrolling */
    public boolean isDragging;
    /**
     * False at startDrag, then set the first time the finger leaves a touchSlop square around
     * downPoint; targets get onReset exactly once at that moment.
     */
    public boolean movedBeyondSlop;
    /**
     * Fixed 20 px in each axis, not density scaled.
     */
    public final float touchSlop;
    /**
     * One TargetState per registered target. outside means the finger is not over it; blocked
     * means it refused the drag and gets no callbacks. HashMap iteration order decides the
     * callback order between targets.
     */
    public final HashMap<DragListener, TargetState> targetViews;
    /**
     * Last position of the first pointer in this view's coordinates; startDrag expects it to
     * already hold the press position.
     */
    public final PointF touchPoint;
    /**
     * Result of computeDragOffset: the touch point in the coordinates of the target last passed to
     * it.
     */
    public final PointF dragOffset;
    /**
     * Reused as the point handed to onDrop and onDragOver, so targets must not keep a reference to
     * it.
     */
    public final Point tempPoint;
    public final int[] screenLocation;
    /**
     * Finger position when the drag started; the origin for the slop test.
     */
    public final PointF downPoint;
    /**
     * actionDownX/Y come from the down event seen in interception; deltaX/deltaY are absolute
     * distances from them, used for the 25 px move test and for moving the popup.
     */
    public float actionDownX;
    public float actionDownY;
    public float deltaX;
    public float deltaY;
    // handling popup window over icon when long click on it
    public final ArrayList<PopupItem> popupItems;
    /**
     * folderMode is true while the dragged item comes from a folder; popupShown is true from the
     * popup being shown until hidePopup.
     */
    public boolean folderMode, popupShown;
    public final PopupItem uninstallItem;
    public final PopupItem infoItem;
    public final PopupItem editItem;
    public final PopupItem removeItem;
    public final PopupItem settingItem;
    public final PopupItem customizeFolderItem;
    public final PopupItem enlargeFolderItem;
    public final PopupItem minimizeFolderItem;
    public final PopupAdapter popupAdapter;
    public final PopupRecyclerView popupRecyclerView;
    /**
     * Resting translation of the popup; the popup follows the finger relative to it and returns to
     * it on drop.
     */
    public final PointF popupPosition;
    /* Handling Drag drop */
    public float dragStartX;
    public float dragStartY;
    /**
     * Start point of the animateTo animation.
     */
    public float animStartX;
    public float animStartY;
    public final Paint paint;
    /**
     * Full-size child that onViewAdded and hidePopup keep above the other children.
     */
    public final DragOverlayView overlayView;
    /**
     * Finger offset from the dragged view's top-left corner at drag start.
     */
    public final PointF dragRelativePoint;
    public View draggedView;
    public WidgetConfig draggedItem;
    /**
     * The two values anchor the popup. In folder mode it is overwritten with the free cell found
     * by findFreeSpace, where -1 means none.
     */
    public int[] targetLocation;
    /**
     * offsetX/offsetY give the finger's distance from the dragged item's center; subtracting them
     * makes targets receive the item center, not the finger.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Shifts touchPoint by the difference between this view's screen origin and the target's.
     * Example: this view at screen y 100, target at 300, touch y 400 gives dragOffset.y = 100 -
     * 300 + 400 = 200.
     */
    public final void computeDragOffset(View view) {
        int[] bounds = new int[2];
        int[] viewBounds = new int[2];

        getLocationOnScreen(bounds);
        view.getLocationOnScreen(viewBounds);

        dragOffset.set(bounds[0] - viewBounds[0] + touchPoint.x, bounds[1] - viewBounds[1] + touchPoint.y);
    }

    public LauncherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Threshold and slop are plain pixel values set once here.
        this.swipeThreshold = 100.0F;

        // FrameLayout skips onDraw by default; this makes the view draw.
        this.setWillNotDraw(false);


        this.touchSlop = 20.0F;
        this.targetViews = new HashMap<>();
        this.touchPoint = new PointF();
        this.dragOffset = new PointF();
        this.tempPoint = new Point();
        this.screenLocation = new int[2];
        this.downPoint = new PointF();
        this.popupItems = new ArrayList<PopupItem>();

        this.uninstallItem = new PopupItem(R.string.popup_uninstall, R.drawable.ic_delete, 83);
        this.infoItem = new PopupItem(R.string.popup_info, R.drawable.ic_info, 84);
        this.editItem = new PopupItem(R.string.popup_edit, R.drawable.ic_edit, 85);
        this.removeItem = new PopupItem(R.string.popup_remove, R.drawable.ic_close, 86);
        this.settingItem = new PopupItem(R.string.popup_setting, R.drawable.ic_setting, 88);
        this.customizeFolderItem = new PopupItem(R.string.customize_folder, R.drawable.icon_customize, 91);
        this.enlargeFolderItem = new PopupItem(R.string.enlarge_folder, R.drawable.icon_maximize, 92);
        this.minimizeFolderItem = new PopupItem(R.string.minimize_folder, R.drawable.icon_minimize, 93);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The field is assigned before addView, so the onViewAdded call made for the overlay
        // already sees it.
        this.overlayView = new DragOverlayView(this);
        // The overlay covers the whole view.
        this.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.dragRelativePoint = new PointF();
        PopupAdapter popupAdapter = new PopupAdapter();
        popupAdapter.context = context;
        // items is static on PopupAdapter, so the list is shared by every adapter instance.
        PopupAdapter.items = this.popupItems;
        this.popupAdapter = popupAdapter;
        PopupRecyclerView popupRecyclerView = new PopupRecyclerView(context, null);

        // Clip rectangle and fill paint the popup uses to draw its background.
        popupRecyclerView.clipRect = new RectF();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        popupRecyclerView.clipPaint = paint;

        paint.setColor(Color.parseColor(ColorConstants.POPUP_BACKGROUND));
        paint.setStyle(Paint.Style.FILL);

        this.popupRecyclerView = popupRecyclerView;
        // The popup starts hidden and fully transparent; startDrag makes it visible and opaque.
        this.popupRecyclerView.setVisibility(View.INVISIBLE);
        this.popupRecyclerView.setAlpha(0.0F);
        this.popupRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        this.popupRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.popupRecyclerView.setAdapter(this.popupAdapter);
        // The popup sizes itself to its entries.
        this.addView(this.popupRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.popupPosition = new PointF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Only delegates; the class draws nothing of its own.
        super.onDraw(canvas);
    }

    @Override
    public final void onViewAdded(View view) {
        // Every child added later, including inflated ones, ends up below the overlay.
        super.onViewAdded(view);
        View overlayView = this.overlayView;
        if (overlayView != null) {
            overlayView.bringToFront();
        }
    }

    /**
     * Always raises the overlay. The rest runs only while the popup is shown, so a second call
     * changes nothing else.
     */
    public final void hidePopup() {
        View overlayView = this.overlayView;

        overlayView.bringToFront();

        if (this.popupShown) {

            this.popupShown = false;

            overlayView.invalidate();

            this.popupRecyclerView.setVisibility(View.INVISIBLE);

            // This clears popupItems itself, because the adapter's static list is the same object.
            PopupAdapter.items.clear();

            // Undoes what a folder-mode startDrag did: shows the pager it hid, clears the page and
            // dock indicator selection (-1) and deactivates the toolbar.
            if (this.folderMode) {

                Launcher.instance.pager.setVisibility(View.VISIBLE);

                this.folderMode = false;

                overlayView.invalidate();

                LauncherViews launcherViews = Launcher.instance.views;

                PageIndicator pageIndicator = launcherViews.pageIndicator;

                if (pageIndicator != null) {
                    pageIndicator.selected = -1;
                    pageIndicator.invalidate();
                }

                DockIndicator dockIndicator = launcherViews.dockIndicator;

                if (dockIndicator != null) {
                    dockIndicator.selected = -1;
                    dockIndicator.invalidate();
                }

                ToolbarView toolbarView = launcherViews.toolbar;

                if (toolbarView != null) {
                    toolbarView.active = false;
                    toolbarView.invalidate();
                }
            }
        }
    }

    /**
     * New targets start outside and unblocked; null is ignored. Registering a target again
     * replaces its state.
     */
    public final void addTarget(DragListener draggableView) {
        if (draggableView != null) {
            TargetState targetState = new TargetState();
            targetState.outside = true;
            this.targetViews.put(draggableView, targetState);
        }

    }

    /**
     * Unregistered targets are ignored. A blocked target gets no drag-over, drop or end callbacks
     * until unblocked.
     */
    public final void updateTargetState(DragListener draggableView, boolean isPlaceAvailable) {
        if (this.targetViews.get(draggableView) != null) {
            TargetState targetState = this.targetViews.get(draggableView);
            if (targetState != null) {
                targetState.blocked = !isPlaceAvailable;
            }
        }

    }

    /**
     * isDragging is cleared first, so the same up event and later ones are no longer consumed by
     * the drag branch.
     */
    public final void dispatchDrop() {
        boolean dispatched = false;

        this.isDragging = false;

        for (Map.Entry<DragListener, TargetState> target : this.targetViews.entrySet()) {
            // Every unblocked target under the finger gets onDrop, so overlapping targets can each
            // receive the item.
            if (!target.getValue().blocked && this.isPointInView(target.getKey().getView(), (int) touchPoint.x, (int) touchPoint.y)) {
                this.computeDragOffset(target.getKey().getView());
                // Passes the item center in the target's coordinates. Example: touch 30 px right
                // of the item center gives offsetX 30, and x is shifted back by 30.
                tempPoint.set((int) (dragOffset.x - offsetX), (int) (dragOffset.y - offsetY));
                target.getKey().onDrop(tempPoint, draggedItem);
                dispatched = true;
            }
        }

        // Every unblocked target gets onEnd, with dispatched telling it whether any target took
        // the drop.
        for (Map.Entry<DragListener, TargetState> target : this.targetViews.entrySet()) {
            if (!target.getValue().blocked) {
                target.getKey().onEnd(draggedItem, dispatched);
            }
        }

        // A popup still shown snaps back to its rest position, undoing the finger-follow offset.
        if (popupShown) {
            this.overlayView.invalidate();

            this.popupRecyclerView.setTranslationX(this.popupPosition.x);
            this.popupRecyclerView.setTranslationY(this.popupPosition.y);
        }

    }

    /**
     * Compares the point with the view's rectangle in screen coordinates; all four edges count as
     * inside.
     */
    public final boolean isPointInView(View view, int x, int y) {
        view.getLocationOnScreen(this.screenLocation);
        int xOffset = this.screenLocation[0];
        int yOffset = this.screenLocation[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        return x >= xOffset && x <= xOffset + viewWidth && y >= yOffset && y <= yOffset + viewHeight;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        // Until the drag controller is set up, this view never intercepts, so children keep the
        // whole gesture.
        if (Launcher.instance.dragController == null) {
            // Until the drag controller is set up, this view never intercepts, so children keep
            // the whole gesture.
            return false;
        } else if (motionEvent != null && motionEvent.getPointerCount() > 1) {
            // A second finger is always intercepted. A panel caught mid-animation is snapped to
            // the nearer end. Example: panelOffset 1000, y 600 > 500, so it snaps back to 1000; y
            // 400 snaps to 0.
            if (Launcher.instance.slidingPanel.isAnimating() && !Launcher.instance.interactionLock.isLocked()) {
                if (Launcher.instance.slidingPanel.getY() > Launcher.instance.panelOffset * 0.5F) {
                    Launcher.instance.slidingPanel.setYValueDirect(Launcher.instance.panelOffset);
                } else {
                    Launcher.instance.slidingPanel.setYValueDirect(0.0F);
                }
            }

            return true;
        } else {
            if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Origin for the deltaX/deltaY used by the drag branch.
                this.actionDownX = motionEvent.getX();
                this.actionDownY = motionEvent.getY();
            } else if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                this.deltaX = Math.abs(motionEvent.getX() - this.actionDownX);
                this.deltaY = Math.abs(motionEvent.getY() - this.actionDownY);
            }

            // A drag that ends while events still pass through interception is dropped here.
            if (motionEvent != null && motionEvent.getActionMasked() == MotionEvent.ACTION_UP && this.isDragging) {
                this.dispatchDrop();
            }

            // While dragging, every event is taken so onTouchEvent sees the moves.
            if (this.isDragging) {
                return true;
            } else {
                if (motionEvent != null) {
                    this.touchPoint.set(motionEvent.getX(0), motionEvent.getY(0));
                }

                if (motionEvent != null) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        this.downY = motionEvent.getY();
                        this.downTime = System.currentTimeMillis();
                        // A new press starts with no swipe, so the drag branch handles events
                        // until a swipe is claimed.
                        this.gestureType = SwipeDirection.SWIPE_NONE;
                    }
                }

                // Swipes are only detected outside edit mode, with no popup shown and the
                // interaction lock free.
                if (!this.getInEditMode() && !this.popupShown && !Launcher.instance.interactionLock.isLocked()) {
                    this.currentY = motionEvent.getY();
                    boolean allow = false;
                    // The page that allows swipes depends on the page count: page 1 when there are
                    // exactly two pages, page 0 otherwise. The panels must be idle, and the hint
                    // and tip views hidden.
                    if (Launcher.instance.pager.getPagesViewList().size() == 2) {
                        if (!Launcher.instance.slidingPanel.isAnimating() && !Launcher.instance.bottomPanel.busy && Launcher.instance.pager.getCurrentItem() == 1 && Launcher.instance.hintView.getVisibility() != View.VISIBLE && Launcher.instance.tipView.getVisibility() != View.VISIBLE) {
                            allow = true;
                        }
                    } else if (!Launcher.instance.slidingPanel.isAnimating() && !Launcher.instance.bottomPanel.busy && Launcher.instance.pager.getCurrentItem() == 0 && Launcher.instance.hintView.getVisibility() != View.VISIBLE && Launcher.instance.tipView.getVisibility() != View.VISIBLE) {
                        allow = true;
                    }

                    if (!allow) {
                        return false;
                    } else {
                        // Example: down at y 800, move to 690 gives swipeDeltaY -110 < -100, so
                        // SWIPE_UP is set and the gesture is taken; moving to 910 gives
                        // SWIPE_DOWN.
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            this.swipeDeltaY = motionEvent.getY() - this.downY;
                            if (this.swipeDeltaY < -this.swipeThreshold) {
                                this.gestureType = SwipeDirection.SWIPE_UP;
                                return true;
                            }

                            if (this.swipeDeltaY > this.swipeThreshold) {
                                this.gestureType = SwipeDirection.SWIPE_DOWN;
                                return true;
                            }
                        }

                        // Below the threshold, interception falls back to FrameLayout's default.
                        return super.onInterceptTouchEvent(motionEvent);
                    }
                } else {
                    return super.onInterceptTouchEvent(motionEvent);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Reached once interception claimed a swipe; a down event here restarts the timing and the
        // sampling window.
        if (this.gestureType != SwipeDirection.SWIPE_NONE) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downY = motionEvent.getY();
                    this.downTime = System.currentTimeMillis();
                    this.lastMoveTime = System.currentTimeMillis();
                    this.lastMoveY = this.downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.swipeDeltaY = motionEvent.getY() - this.downY;
                    if (this.gestureType == SwipeDirection.SWIPE_UP) {
                        // The sliding panel follows the finger from its closed offset. Example:
                        // panelOffset 1200 and swipeDeltaY -300 put it at 900.
                        Launcher.instance.slidingPanel.setYValueOnActionMove(Launcher.instance.panelOffset + this.swipeDeltaY);
                    }
                    if (this.gestureType == SwipeDirection.SWIPE_DOWN) {
                        BottomPanel panel = Launcher.instance.bottomPanel;
                        // The bottom panel gets the raw downward travel.
                        panel.drag(this.swipeDeltaY);
                    }
                    // After more than 200 ms, the travel since the last sample decides intensity,
                    // and the window restarts. Example: an up swipe sampled at y 700 that is now
                    // at 580 (-120) is intense.
                    if (System.currentTimeMillis() - this.lastMoveTime > 200L) {
                        if (Math.abs(motionEvent.getY() - this.lastMoveY) > this.swipeThreshold) {

                            Log.d("TOUCH_LEARNING", "onTouchEvent->Move, LauncherBaseView, intense swipe");

                            if (motionEvent.getY() - this.lastMoveY < -this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_UP) {
                                this.swipeIntense = true;
                            } else if (motionEvent.getY() - this.lastMoveY > this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_DOWN) {
                                this.swipeIntense = true;
                            } else {
                                this.swipeIntense = false;
                            }
                        } else {
                            this.swipeIntense = false;

                            Log.d("TOUCH_LEARNING", "onTouchEvent->Move, LauncherBaseView, not intense swipe");
                        }

                        this.lastMoveY = motionEvent.getY();
                        this.lastMoveTime = System.currentTimeMillis();
                    } else if (Math.abs(motionEvent.getY() - this.lastMoveY) > this.swipeThreshold) {
                        if (motionEvent.getY() - this.lastMoveY < -this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_UP) {
                            this.swipeIntense = true;
                        } else if (motionEvent.getY() - this.lastMoveY > this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_DOWN) {
                            this.swipeIntense = true;
                        } else {
                            this.swipeIntense = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // An intense swipe resets downTime to now, so the duration measured below is
                    // near zero and is compared as a quick swipe.
                    if (this.swipeIntense) {
                        this.swipeIntense = false;
                        this.downTime = System.currentTimeMillis();
                    }

                    this.swipeDeltaY = motionEvent.getY() - this.downY;
                    if (this.swipeDeltaY < -this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_UP) {
                        SlidingPanel slidingPanel = Launcher.instance.slidingPanel;
                        long swipeDuration = System.currentTimeMillis() - this.downTime;
                        float swipeDelta = this.swipeDeltaY;
                        // a quick or long enough swipe opens the panel, otherwise it slides back
                        ObjectAnimator animator;
                        // Opens fully (y 0) when quick or when travel exceeds 35% of panelOffset;
                        // otherwise slides back. Example: panelOffset 1000 gives a limit of 350,
                        // so a 400 px swipe opens and a 300 px swipe returns to 1000.
                        if (swipeDuration < slidingPanel.quickSwipeDuration) {
                            animator = ObjectAnimator.ofFloat(slidingPanel, "translationY", slidingPanel.getY(), 0.0F);
                        } else if (Math.abs(swipeDelta) > Launcher.instance.panelOffset * 35 / 100) {
                            animator = ObjectAnimator.ofFloat(slidingPanel, "translationY", slidingPanel.getY(), 0.0F);
                        } else {
                            animator = ObjectAnimator.ofFloat(slidingPanel, "translationY", slidingPanel.getY(), Launcher.instance.panelOffset);
                        }
                        animator.setDuration(250L);
                        animator.start();
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addListener(new PanelAnimListener(slidingPanel, 1));
                        Log.d("TOUCH_LEARNING", "performActionForGesture, LauncherBaseView, gestureType:" + this.gestureType);
                    } else {
                        // Any release that does not finish an up swipe, including a down swipe,
                        // puts the sliding panel straight back at its closed offset.
                        Launcher.instance.slidingPanel.setYValueDirect(Launcher.instance.panelOffset);
                    }

                    if (this.swipeDeltaY > this.swipeThreshold && this.gestureType == SwipeDirection.SWIPE_DOWN) {
                        BottomPanel bottomPanel = Launcher.instance.bottomPanel;
                        long swipeDuration = System.currentTimeMillis() - this.downTime;
                        float swipeDelta = this.swipeDeltaY;
                        Log.d("TOUCH_LEARNING",
                                "onTouchEvent->Move, " + BottomPanel.class.getSimpleName()
                                + ", inside onSwipeDownCompleteOnActionUp deltaY:" + swipeDelta);
                        // a quick or long enough swipe opens the panel, otherwise it closes again
                        if (swipeDuration < bottomPanel.quickSwipeDuration) {
                            bottomPanel.open();
                        } else if (swipeDelta > bottomPanel.openThreshold) {
                            bottomPanel.open();
                        } else {
                            bottomPanel.close();
                        }
                        Log.d("TOUCH_LEARNING", "performActionForGesture, LauncherBaseView, gestureType:" + this.gestureType);
                    } else {
                        // Any release that does not finish a down swipe parks the bottom panel at
                        // -panelOffset.
                        Launcher.instance.bottomPanel.setY(-Launcher.instance.panelOffset);
                    }
                    break;
                default:
                    break;
            }

            // The swipe branch consumes every event. gestureType stays set until the next down
            // seen in interception.
            return true;
        } else if (motionEvent != null && this.isDragging) {
            // Only the first pointer is tracked during a drag.
            this.touchPoint.set(motionEvent.getX(0), motionEvent.getY(0));

            int actionMasked = motionEvent.getActionMasked();

            if (actionMasked == MotionEvent.ACTION_MOVE) {
                if (!this.movedBeyondSlop) {
                    // The slop test uses the drag start position, while the 25 px test below uses
                    // the press position from interception.
                    if (Math.abs(this.downPoint.x - this.touchPoint.x) > this.touchSlop || Math.abs(this.downPoint.y - this.touchPoint.y) > this.touchSlop) {
                        this.movedBeyondSlop = true;

                        for (Map.Entry<DragListener, TargetState> entry : this.targetViews.entrySet()) {
                            if (!entry.getValue().blocked) {
                                Log.d("Robin: ", "LauncherBaseView.handleMovement() method called:" + this.movedBeyondSlop);
                                this.computeDragOffset(entry.getKey().getView());
                                entry.getKey().onReset();
                            }
                        }
                    }
                }

                this.deltaX = Math.abs(this.touchPoint.x - this.actionDownX);
                this.deltaY = Math.abs(this.touchPoint.y - this.actionDownY);

                // Past the slop and more than 25 px away on either axis, the press becomes a real
                // move: the popup closes and edit mode starts. Before that, the popup follows the
                // finger.
                if (this.movedBeyondSlop && (this.deltaX > 25.0F || this.deltaY > 25.0F)) {
                    // Closes the sliding panel and looks, from the current page onward, for the
                    // first page with free space for the item's span, then switches to it.
                    if (this.folderMode) { // moving app out of a folder layout
                        View slidingPanel = Launcher.instance.slidingPanel;
                        slidingPanel.setY(Launcher.instance.panelOffset);
                        for (int pageIndex = Launcher.instance.desktop.getCurrentItem(); pageIndex < Launcher.instance.desktop.getPageViewList().size(); ) {
                            GridPageLayout page = Launcher.instance.desktop.getPageViewList().get(pageIndex);
                            this.targetLocation = page.findFreeSpace(this.draggedItem.spanX, this.draggedItem.spanY);
                            if (this.targetLocation[0] != -1 && this.targetLocation[1] != -1) {
                                Launcher.instance.desktop.setCurrentPage(pageIndex);
                                break;
                            }

                            ++pageIndex;
                        }

                        // Only when both values are -1 (nothing free) is a new page moved to and
                        // the last page selected.
                        if (this.targetLocation[0] == -1 && this.targetLocation[1] == -1) {
                            Launcher.instance.desktop.moveToNextPage();
                            Desktop desktop = Launcher.instance.desktop;
                            desktop.setCurrentPage(desktop.getPageViewList().size() - 1);
                        }
                    }

                    this.hidePopup();
                    this.folderMode = false;

                    if (!this.getInEditMode()) {
                        Launcher.instance.enableEditMode(this.draggedView);
                    }
                } else {
                    // Moves the popup by the finger's travel in its direction. Example: down at x
                    // 300 and finger at 315 give deltaX 15, so the popup sits at popupPosition.x +
                    // 15; at x 285 it sits at popupPosition.x - 15.
                    if (this.actionDownX <= this.touchPoint.x) {
                        this.popupRecyclerView.setTranslationX(this.deltaX + this.popupPosition.x);
                    } else {
                        this.popupRecyclerView.setTranslationX(this.popupPosition.x - this.deltaX);
                    }

                    if (this.actionDownY <= this.touchPoint.y) {
                        this.popupRecyclerView.setTranslationY(this.deltaY + this.popupPosition.y);
                    } else {
                        this.popupRecyclerView.setTranslationY(this.popupPosition.y - this.deltaY);
                    }
                }

                // Each unblocked target gets onDragOver on every move while the finger is over it.
                // onEnter and onExit fire only when outside changes, so each fires once per
                // crossing.
                for (Map.Entry<DragListener, TargetState> entry : this.targetViews.entrySet()) {

                    DragListener target = entry.getKey();

                    if (!entry.getValue().blocked) {

                        this.computeDragOffset(entry.getKey().getView());

                        if (this.isPointInView(entry.getKey().getView(), (int) this.touchPoint.x, (int) this.touchPoint.y)) {
                            this.tempPoint.set((int) (this.dragOffset.x - this.offsetX), (int) (this.dragOffset.y - this.offsetY));
                            target.onDragOver(this.tempPoint, this.draggedItem, this.draggedView);
                            if (entry.getValue().outside) {
                                entry.getValue().outside = false;
                                target.onEnter();
                            }
                        } else if (!entry.getValue().outside) {
                            entry.getValue().outside = true;
                            target.onExit(this.draggedItem);
                        }
                    }
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                // Releasing the finger ends the drag and delivers the drop.
                this.dispatchDrop();
            }

            // After dispatchDrop, isDragging is false, so the up event goes to the default
            // handling.
            if (this.isDragging) {
                return true;
            }

            return super.onTouchEvent(motionEvent);
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Returns a new PointF on each call, so callers may change it freely.
     */
    public PointF getActionDownLocation() {
        PointF downLocation = new PointF();
        downLocation.set(this.actionDownX, this.actionDownY);
        return downLocation;
    }

    /**
     * Builds a 200 ms animator from animStartX/Y to the given point but does not start it; the
     * caller starts it. The values are named "x" and "y" for the update listener to read.
     */
    public final ValueAnimator animateTo(float finalRightX, float finalRightY, AnimatorListenerAdapter listenerAdapter) {
        this.placeViewAnimationRunning = true;

        PropertyValuesHolder xValues = PropertyValuesHolder.ofFloat("x", this.animStartX, finalRightX);
        PropertyValuesHolder yValues = PropertyValuesHolder.ofFloat("y", this.animStartY, finalRightY);
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(xValues, yValues).setDuration(200L);

        valueAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));

        valueAnimator.addListener(listenerAdapter);

        return valueAnimator;
    }

    /**
     * location is stored as targetLocation, and its two values anchor the popup. dragMode is not
     * read. touchPoint must already hold the finger position from the down event.
     */
    public final void startDrag(View view, WidgetConfig item, int dragMode, int[] location, boolean folderMode) {
        // Resets the drag state. downPoint is taken from touchPoint, so the slop test measures
        // from the press.
        this.placeViewAnimationRunning = false;
        this.isDragging = true;
        this.movedBeyondSlop = false;
        this.downPoint.set(this.touchPoint.x, this.touchPoint.y);

        this.dragStartX = view.getX();
        this.dragStartY = view.getY();
        this.draggedView = view;
        this.draggedItem = item;
        this.targetLocation = location;
        this.folderMode = folderMode;
        // Finger offset from the dragged view's top-left corner, both in parent coordinates.
        this.dragRelativePoint.set(this.touchPoint.x - view.getX(), this.touchPoint.y - this.draggedView.getY());
        // The dragged view must be an AnimatedItemView, or this cast throws ClassCastException.
        AnimatedItemView animatedItemView = (AnimatedItemView) this.draggedView;
        // Example: touch x 140, view x 100, getViewCenterX 24 give offsetX = 140 - 124 = 16.
        this.offsetX = (int) (this.touchPoint.x - (animatedItemView.getViewCenterX() + animatedItemView.getX()));
        this.offsetY = (int) (this.touchPoint.y - (animatedItemView.getViewCenterY() + animatedItemView.getY()));

        View overlayView = this.overlayView;

        // The popup is built only outside edit mode; in edit mode only the targets are prepared.
        if (!this.getInEditMode()) {
            Launcher launcher = Launcher.instance;
            this.downY = -1.0f;

            overlayView.bringToFront();

            this.popupRecyclerView.bringToFront();


            // Folder items always get info and uninstall. Other items get entries by
            // FlagUtil.ordinal of their kind; kinds not listed get an empty popup.
            this.popupItems.clear();

            if (this.folderMode) {
                this.popupItems.add(this.infoItem);
                this.popupItems.add(this.uninstallItem);
            } else {
                switch (FlagUtil.ordinal(this.draggedItem.kind)) {
                    case 0:
                        this.popupItems.add(this.infoItem);
                        this.popupItems.add(this.uninstallItem);
                        this.popupItems.add(this.settingItem);
                        break;

                    case 1:
                        this.popupItems.add(this.removeItem);
                        this.popupItems.add(this.infoItem);
                        this.popupItems.add(this.uninstallItem);
                        this.popupItems.add(this.editItem);
                        this.popupItems.add(this.settingItem);
                        break;

                    case 2:
                    case 3:

                        // Kinds 2 and 3 on the desktop also get customize, plus minimize when
                        // spanX > 1 or enlarge otherwise.
                        if (this.draggedItem != null && this.draggedItem.container == ItemType.Desktop) {
                            popupItems.add(customizeFolderItem);

                            if (draggedItem.spanX > 1) {
                                popupItems.add(minimizeFolderItem);
                            } else {
                                popupItems.add(enlargeFolderItem);
                            }
                        }
                        popupItems.add(removeItem);
                        popupItems.add(editItem);


                        break;

                    case 5:
                        this.popupItems.add(this.editItem);
                        this.popupItems.add(this.settingItem);
                        this.popupItems.add(this.removeItem);
                        break;

                    case 6:
                        this.popupItems.add(this.settingItem);
                        this.popupItems.add(this.editItem);
                        break;

                    default:
                        break;
                }
            }

            // This is half the gap around an icon, used as the horizontal margin.
            int halfGap = Launcher.instance.iconGap / 2;
            // Popup width is 200 dp, the gap above the item is 10 dp, and each entry is 46 dp
            // tall. Example: 3 entries put the top at itemY - 10 dp - 138 dp.
            int popupWidth = DesktopUtils.dp(200.0F);
            int spaceY = DesktopUtils.dp(10.0F);
            int itemX = this.targetLocation[0];
            int itemY = this.targetLocation[1];

            float finalX;

            float finalY;

            // Both branches place the popup the same way; folder mode also hides the pager, which
            // hidePopup shows again.
            if (this.folderMode) {
                finalX = (float) (itemX + halfGap);
                finalY = (float) itemY - (float) spaceY - (float) DesktopUtils.dp(this.popupItems.size() * 46);
                Launcher.instance.pager.setVisibility(View.INVISIBLE);
            } else {
                finalX = (float) (itemX + halfGap);
                finalY = (float) itemY - (float) spaceY - (float) DesktopUtils.dp(this.popupItems.size() * 46);
            }

            // If the popup would pass the right edge, it is aligned to the item's right side.
            // Example: width 1080, finalX 950, popup 600 px, halfGap 20 gives 1570 > 1080, so
            // finalX = 950 + cellSize * spanX - 600 - 40.
            if ((float) popupWidth + finalX + (float) halfGap > (float) this.getWidth()) {
                finalX = finalX + Launcher.instance.cellSize * this.draggedItem.spanX - DesktopUtils.dp(200.0F) - halfGap * 2;
            }

            // With no room above the item, the popup is placed below it: the item's span height
            // less the cell's inset-free part, plus itemY, the gap and the top inset.
            if (finalY < 0.0F) {
                finalY = Launcher.instance.cellHeight * this.draggedItem.spanY - (Launcher.instance.cellHeight - (Launcher.instance.topInset + Launcher.instance.bottomInset)) + (itemY + spaceY + Launcher.instance.topInset);
            }

            // Kept as the rest position that dispatchDrop restores.
            this.popupPosition.set(finalX, finalY);

            DelayedRunnable refreshAction = new DelayedRunnable(this, launcher, 25);
            // Placement, decoration and adapter refresh happen only when the popup is not already
            // shown; otherwise only popupPosition is updated.
            if (!this.popupShown) {
                this.popupShown = true;
                this.popupRecyclerView.setVisibility(View.VISIBLE);
                this.popupRecyclerView.setX(finalX);
                this.popupRecyclerView.setY(finalY);
                this.popupRecyclerView.setAlpha(1.0F);
                Context launcherContext = Launcher.instance;
                DividerDecoration dividerDecoration = new DividerDecoration();
                dividerDecoration.drawable = launcherContext.getResources()
                        .getDrawable(R.drawable.recycler_horizontal_divider);
                this.popupRecyclerView.addDecoration(dividerDecoration);
                PopupAdapter.items = this.popupItems;
                this.popupAdapter.listener = refreshAction;
                this.popupAdapter.refresh();
            }

        }

        for (Map.Entry<DragListener, TargetState> entry : this.targetViews.entrySet()) {
            this.computeDragOffset(entry.getKey().getView());
            this.isPointInView(entry.getKey().getView(), (int) this.touchPoint.x, (int) this.touchPoint.y);
            // Each drag starts with every target outside, as addTarget leaves it.
            entry.getValue().outside = true;
            // A target whose onStart returns false stays blocked for the whole drag unless
            // updateTargetState clears it.
            entry.getValue().blocked = !entry.getKey().onStart();
        }

        // Redraws the overlay with the new drag state.
        overlayView.invalidate();
    }
}
