/*
 * Runs one deferred action per instance. run() picks the action by an integer code and applies it
 * to a single target object, so one Runnable type can be posted to handlers, views or executors
 * for unrelated jobs. The jobs cover back navigation, list auto-scroll steps, LiveData delivery,
 * Room table invalidation, WorkManager workers, Glide reference cleanup, launcher paging and drag
 * handling, folder collapse and widget text refresh. Several branches post this same instance
 * again, so one object can drive a repeating step until its own stop condition holds. The three
 * tile-shifting helpers share one pattern, and refreshInvalidatedTables calls checkUpdatedTables
 * inside its locks.
 */
package tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.desktop.DockView;
import app.desktop.Desktop;
import app.desktop.HomePager;
import app.desktop.GridPageLayout;
import app.desktop.PressableView;
import app.desktop.WidgetContainer;
import app.widget.DateWidget;
import app.widget.WeatherWidget;
import autoscroll.ListAutoScrollHelper;
import autoscroll.RampScroller;
import common.DispatchRunnable;
import androidx.sqlite.db.SimpleSQLiteQuery;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import dragging.DragHelper;
import drawable.AnimatedDrawableContainer;
import com.bumptech.glide.load.engine.ActiveResources;
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference;
import launcher.drag.DragHandleListener;
import launcher.drag.DragHandler;
import launcher.drag.GroupDesktopDragListener;
import androidx.work.impl.model.WorkSpec;
import androidx.room.InvalidationTracker;
import androidx.room.InvalidationTracker.ObserverWrapper;
import search.SearchPanel;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import ui.input.ItemType;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import weather.ForecastWidget;
import widget.BatteryWidget;
import widget.DigitalClockWidget;
import androidx.work.ListenableWorker.Result;
import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.RequestManager;
import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import util.FlagUtil;

import pager.PagedLayout;


import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * One Runnable serves many tasks. code selects the task and target is what it acts on, cast to a
 * different type in each case, so a code that does not match the target's type fails with
 * ClassCastException.
 */
public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run(). Any value without an explicit case, including 24 and anything
     * above 28, falls to the default branch, which reads target as a digital clock widget.
     */
    public final int code;
    /**
     * The object every branch acts on. It is cast per branch, and a branch that posts this
     * Runnable again acts on the same instance each time.
     */
    public final Object target;

    /**
     * Parameters arrive as target first and code second, the reverse of the field order, so
     * callers must keep that order when building an instance.
     */
    public DelayedTask(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        // Branches end with break or return interchangeably, since nothing runs after the switch.
        switch (this.code) {
            case 0:
                try {
                    // The back press is forwarded to the activity's own base handling. The two
                    // catch blocks below filter the exceptions it raises by exact message text.
                    ComponentActivity.superOnBackPressed((ComponentActivity) this.target);
                    break;
                } catch (IllegalStateException e) {
                    // An IllegalStateException is swallowed only when its message equals this text
                    // exactly. Any other message, including a null one, is rethrown to the caller.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    break;
                } catch (NullPointerException e2) {
                    // The same rule applies to NullPointerException: only this exact message is
                    // ignored, and every other one is rethrown.
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    break;
                }
            case 1: {
                AnimatedDrawableContainer drawableContainer = (AnimatedDrawableContainer) this.target;
                // The container is animated first and then invalidated, so the next draw picks up
                // the animated state.
                drawableContainer.animate(true);
                drawableContainer.invalidateSelf();
                break;
            }
            case 2: {
                ListAutoScrollHelper scrollHelper = (ListAutoScrollHelper) this.target;
                // When the helper is no longer animating, the step ends without posting itself
                // again, and that ends the scroll loop.
                if (scrollHelper.animating) {
                    // A pending reset restarts the ramp. Start time and delta time are both set to
                    // now, stopTime of -1 marks that no stop has been requested, and stopValue is
                    // set to 0.5.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false;
                        RampScroller scroller = scrollHelper.scroller;
                        scroller.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    RampScroller activeScroller = scrollHelper.scroller;
                    // The step continues while no stop time is set, or while the ramp-down window
                    // after the stop time has not yet elapsed, and only while the helper still
                    // reports that it should animate. Otherwise animating is cleared and nothing
                    // is posted again.
                    if ((activeScroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= activeScroller.stopTime + ((long) activeScroller.rampDownDuration)) && scrollHelper.shouldAnimate()) {
                        // The first step that scrolls sends one ACTION_CANCEL event to the target
                        // view, so the touch sequence that view was handling ends before the list
                        // moves under it.
                        if (scrollHelper.needsCancel) {
                            scrollHelper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            scrollHelper.target.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // A deltaTime of 0 means the scroller was never started, so this branch
                        // throws instead of computing a distance.
                        if (activeScroller.deltaTime != 0) {
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = activeScroller.getValueAt(now);
                            long elapsed = now - activeScroller.deltaTime;
                            activeScroller.deltaTime = now;
                            // The ramp value v is shaped as 4v - 4v². This peaks at 1 when v is
                            // 0.5 and is 0 when v is 0 or 1. For v = 0.5, 16 ms elapsed and
                            // targetVelocityY = 0.5, delta is (int)(16 × 1 × 0.5) = 8 pixels. The
                            // cast truncates toward zero, so products below 1 scroll nothing on
                            // that frame.
                            int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * activeScroller.targetVelocityY);
                            scrollHelper.listView.scrollListBy(delta);
                            View view = scrollHelper.target;
                            // Posting this instance on the next animation frame is what keeps the
                            // scroll moving frame after frame until one of the stop checks above
                            // ends it.
                            view.postOnAnimation(this);
                            break;
                        } else {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        scrollHelper.animating = false;
                        break;
                    }
                } else {
                    return;
                }
            }
            case 3:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 4: {
                // The pending value is read and replaced with NOT_SET while the data lock is held,
                // so a concurrent post lands either before the read or as a fresh pending value.
                // setValue then runs outside the lock. The local obj holds first the lock and then
                // the value.
                Object obj = ((LiveData) this.target).mDataLock;
                synchronized (obj) {
                    obj = ((LiveData) this.target).mPendingData;
                    LiveData liveData = (LiveData) this.target;
                    liveData.mPendingData = LiveData.NOT_SET;
                }
                ((LiveData) this.target).setValue(obj);
                break;
            }
            case 5:
                // Reads the Room change log and notifies observers. See refreshInvalidatedTables
                // for the locking and the early exits.
                refreshInvalidatedTables();
                break;
            case 6: {
                PagedLayout pagedLayout = (PagedLayout) this.target;
                // The scroll state is reset to 0 first, and only then does populate() run.
                pagedLayout.setScrollState(0);
                pagedLayout.populate();
                break;
            }
            case 7:
                // doWork runs synchronously on whatever thread runs this Runnable. Its result
                // completes the future, and any Throwable, errors included, completes the future
                // exceptionally instead of escaping run().
                try {
                    ((Worker) this.target).mFuture.set(((Worker) this.target).doWork());
                } catch (Throwable th) {
                    ((Worker) this.target).mFuture.setException(th);
                }
                break;
            case 8: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // The class name of the worker to delegate to comes from the input data. A missing
                // or empty name is logged and ends with Failure.
                String input = constraintTrackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(input)) {
                    Logger.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    constraintTrackingWorker.mFuture.set(new Result.Failure());
                    break;
                } else {
                    // The delegate is created through the worker factory with the same parameters
                    // this worker received. A null result also ends with Failure.
                    constraintTrackingWorker.mDelegate = constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), input, constraintTrackingWorker.mWorkerParameters);
                    if (constraintTrackingWorker.mDelegate == null) {
                        Logger.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                        constraintTrackingWorker.mFuture.set(new Result.Failure());
                        break;
                    } else {
                        // The work spec is fetched by this worker's id from the WorkManager
                        // database. Without it there are no constraints to check, and the result
                        // is Failure.
                        WorkSpec workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext()).mWorkDatabase.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                        if (workSpec == null) {
                            constraintTrackingWorker.mFuture.set(new Result.Failure());
                            break;
                        } else {
                            // A tracker is built over just this one spec, with this worker as its
                            // callback. It is then asked whether all constraints hold for this
                            // worker's id.
                            WorkConstraintsTracker tracker = new WorkConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                            tracker.replace(Collections.singletonList(workSpec));
                            if (tracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                                Logger.get().debug(ConstraintTrackingWorker.TAG, String.format("Constraints met for delegate %s", new Object[]{input}));
                                try {
                                    // When the constraints hold, the delegate starts, and a
                                    // listener on the delegate's future runs on the background
                                    // executor. This path does not set mFuture itself and leaves
                                    // completion to that listener.
                                    ListenableFuture startWork = constraintTrackingWorker.mDelegate.startWork();
                                    startWork.addListener(new DispatchRunnable(11, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
                                    break;
                                } catch (Throwable th2) {
                                    Logger.get().debug(ConstraintTrackingWorker.TAG, String.format("Delegated worker %s threw exception in startWork.", input), th2);
                                    // If startWork throws, the outcome depends on
                                    // mAreConstraintsUnmet, read under mLock: Retry when the
                                    // constraints became unmet in the meantime, Failure otherwise.
                                    synchronized (constraintTrackingWorker.mLock) {
                                        if (constraintTrackingWorker.mAreConstraintsUnmet) {
                                            Logger.get().debug(ConstraintTrackingWorker.TAG, "Constraints were unmet, Retrying.");
                                            constraintTrackingWorker.mFuture.set(new Result.Retry());
                                            break;
                                        } else {
                                            constraintTrackingWorker.mFuture.set(new Result.Failure());
                                        }
                                    }
                                }
                            } else {
                                Logger.get().debug(ConstraintTrackingWorker.TAG, String.format("Constraints not met for delegate %s. Requesting retry.", new Object[]{input}));
                                // Constraints that are not met at the check ask for Retry rather
                                // than Failure, so the work is scheduled again instead of being
                                // dropped.
                                constraintTrackingWorker.mFuture.set(new Result.Retry());
                            }
                        }
                    }
                }
                break;
            }
            case 9: {
                RequestManager requestManager = (RequestManager) this.target;
                // The request manager registers itself as a listener on its own lifecycle.
                requestManager.lifecycle.addListener(requestManager);
                return;
            }
            case 10: {
                ActiveResources activeResources = (ActiveResources) this.target;
                // The getClass() call throws NullPointerException if target is null, before the
                // blocking loop starts.
                activeResources.getClass();
                // This loop blocks on the reference queue and cleans up each resource reference as
                // it is enqueued, until the thread is interrupted.
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued. This branch therefore
                        // holds its thread for as long as it runs, and only an interrupt ends it.
                        activeResources.cleanupActiveReference((ResourceWeakReference) activeResources.resourceReferenceQueue.remove());
                    } catch (InterruptedException unused) {
                        // The interrupt flag is restored and the thread ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 11:
                // Retries placing the dragged item on the desktop's current page in an order set
                // by the last drag direction.
                shiftDesktopTiles();
                break;

            case 12:
                shiftDockTiles();
                break;
            case 13: {
                PressableView pressableView = (PressableView) this.target;
                // The pressed flag is cleared and the view redrawn, so the next draw shows it
                // unpressed.
                pressableView.pressed = false;
                pressableView.invalidate();
                break;
            }
            case 14:
                // Recreates the launcher activity through its static instance, which must be set
                // when this runs.
                Launcher.instance.recreate();
                break;
            case 15:
                shiftContainerTiles();
                break;

            case 16:
            // Codes 16 and 17 share one body. The keyboard is hidden from the input view, the
            // closed flag is set, and then the panel is closed.
            case 17: {
                SearchPanel searchPanel = (SearchPanel) this.target;
                WidgetUtils.hideKeyboard(searchPanel.inputView);
                searchPanel.closed = true;
                searchPanel.close();
                return;
            }
            case 18: {
                DragHandleListener dragHandleListener = (DragHandleListener) this.target;
                int page = dragHandleListener.desktop.getCurrentItem();
                // Moves forward one page only when the current page is not the last. With 4 pages
                // and page 3 current, nothing scrolls. No repeat is scheduled.
                if (page < dragHandleListener.desktop.getPageViewList().size() - 1) {
                    page += 1;
                    dragHandleListener.desktop.scrollToPage(page);
                }
                break;
            }
            case 19: {
                DragHandleListener dragHandleListener = (DragHandleListener) this.target;
                int page = dragHandleListener.desktop.getCurrentItem();
                // Moves back one page only when the current page is not the first. Unlike codes 20
                // and 21, no repeat is scheduled.
                if (page > 0) {
                    dragHandleListener.desktop.setCurrentItem(page -= 1);
                }
                break;
            }
            case 20: {
                GroupDesktopDragListener listener = (GroupDesktopDragListener) this.target;
                // Here the drag source is read as the Desktop, while code 23 reads the same field
                // as the dragged item.
                int page = ((Desktop) listener.dragSource).getCurrentItem();
                // While a later page exists, this scrolls forward one page and posts itself again
                // 800 ms later. With 3 pages starting at 0, the runs reach page 1, then page 2,
                // and the third run takes the last-page test instead.
                if (page < ((Desktop) listener.dragSource).getPageViewList().size() - 1) {
                    ((Desktop) listener.dragSource).scrollToPage((++page));
                    listener.handler.postDelayed(this, 800);
                } else if (page == ((Desktop) listener.dragSource)
                        .getPageViewList().size() - 1) {
                    // On the last page, moveToNextPage() is called only when that page holds at
                    // least one child, and no further run is scheduled.
                    if (((GridPageLayout) ((Desktop) listener.dragSource)
                            .getPageViewList().get(page)).getChildCount() != 0)
                        ((Desktop) listener.dragSource).moveToNextPage();
                }
                break;
            }
            case 21: {
                DragHandler dragHandler = (DragHandler) this.target;
                int page = dragHandler.workspace.getCurrentItem();
                // Steps back one page and posts itself again every 800 ms until page 0 is reached.
                if (page > 0) {
                    dragHandler.workspace.setCurrentItem((--page));
                    dragHandler.handler.postDelayed(this, 800);
                } else {
                    // At page 0 the pending item is read as a WidgetConfig. When it is non-null
                    // and its kind flag equals 6, the launcher's pager is moved to item 0.
                    WidgetConfig item = (WidgetConfig) dragHandler.pendingApp;
                    if (item != null)
                        if (FlagUtil.equal(item.kind, 6))
                            if (page == 0) {
                                Launcher.instance.pager.setCurrentItem(0);
                            }
                }
                break;
            }
            case 22: {
                DragHandler dragHandler = (DragHandler) this.target;
                // The workspace goes to page 0, and the pending object, read here as a HomePager,
                // goes to item 1. This instance is then posted again with no delay, so it runs
                // once more on the handler's next turn.
                dragHandler.workspace.setCurrentItem(0);
                ((HomePager) dragHandler.pendingApp).setCurrentItem(1);
                dragHandler.handler.postDelayed(this, 0);
                break;
            }
            case 23: {
                GroupDesktopDragListener listener = (GroupDesktopDragListener) this.target;
                // The drag source here is the dragged item itself, which is removed from the open
                // folder below.
                WidgetConfig draggedItem = (WidgetConfig) listener.dragSource;
                Log.d("Morgan", "============= Group Desktop onExitFromFolderUI");
                Launcher launcher = listener.launcher;
                // A folder with more than two items just loses the dragged item and stays a
                // folder.
                if (launcher.folderView.getItem().items.size() > 2) {
                    launcher.folderView.getItem().items.remove(draggedItem);
                } else {
                    // With exactly two items, removing the dragged one leaves one. The folder is
                    // then replaced by a plain 1×1 item at the folder's cell, built from the
                    // remaining item's intent, title and icon. Folders with fewer than two items
                    // are left unchanged.
                    if (launcher.folderView.getItem().items.size() == 2) {
                        launcher.folderView.getItem().items.remove(draggedItem);
                        WidgetConfig widget = WidgetConfig.create(((WidgetConfig) launcher.folderView.getItem().items.get(0)).getIntent(),
                                ((WidgetConfig) launcher.folderView.getItem().items.get(0)).title,
                                ((WidgetConfig) launcher.folderView.getItem().items.get(0)).icon);
                        widget.cellX = launcher.folderView.getItem().cellX;
                        widget.cellY = launcher.folderView.getItem().cellY;
                        widget.spanX = 1;
                        widget.spanY = 1;
                        // The folder's view is removed from the container that holds it, dock or
                        // desktop page, and the new item is added there. A container that is
                        // neither gets no replacement item.
                        if (launcher.folderView.getItem().container.equals(ItemType.Dock)) {
                            launcher.folderView.getItemViewGrp().clearAnimation();
                            launcher.dock.removeView(launcher.folderView.getItemViewGrp());
                            launcher.dock.addItemAt(launcher.desktop.getCurrentItem(), widget);
                            Launcher.instance.dock.setDraggedView(null);
                        } else if (launcher.folderView.getItem().container.equals(ItemType.Desktop)) {
                            launcher.folderView.getItemViewGrp().clearAnimation();
                            launcher.desktop.getCurrentPageView().removeView(launcher.folderView.getItemViewGrp());
                            launcher.desktop.addItemToPage(launcher.desktop.getCurrentItem(), widget);
                            Launcher.instance.desktop.finishDrop();
                        }
                    }
                }
                // Pages are refreshed on every path. Then the group target is passed false, and
                // the screen, dock and both edge targets are passed true.
                launcher.desktop.refreshPages();
                launcher.getBaseView().updateTargetState(listener.controller.groupDesktopTarget, false);
                launcher.getBaseView().updateTargetState(listener.controller.screenHost, true);
                launcher.getBaseView().updateTargetState(listener.controller.dockHost, true);
                launcher.getBaseView().updateTargetState(listener.controller.leftEdgeHandler, true);
                launcher.getBaseView().updateTargetState(listener.controller.rightHandleTarget, true);
                // animateIntoGroup runs last, after the folder contents and the drop targets have
                // been updated.
                Launcher.instance.folderView.animateIntoGroup();
                break;
            }

            case 25: {
                ForecastWidget forecastWidget = (ForecastWidget) this.target;

                // All text is built from the weather data held on the widget. Only the unit
                // decides whether readings are converted.
                WeatherData data = forecastWidget.weatherData;

                String unit = data.getUnit();

                // main and current both come from getTemperature, so temperatureText and
                // currentText show the same reading, the second without the degree sign or unit.
                final int main = data.getTemperature();
                forecastWidget.city = data.getCity();
                forecastWidget.condition = data.getCondition();
                final int current = data.getTemperature();
                final int feels = data.getFeelsLikeTemp();

                // Day names and icons are taken for offsets 1 through 6, one per forecast column.
                forecastWidget.day1Name = WidgetUtils.getDayName(1);
                forecastWidget.day2Name = WidgetUtils.getDayName(2);
                forecastWidget.day3Name = WidgetUtils.getDayName(3);
                forecastWidget.day4Name = WidgetUtils.getDayName(4);
                forecastWidget.day5Name = WidgetUtils.getDayName(5);
                forecastWidget.day6Name = WidgetUtils.getDayName(6);

                forecastWidget.day1Icon = ForecastWidget.dayIcon(1);
                forecastWidget.day2Icon = ForecastWidget.dayIcon(2);
                forecastWidget.day3Icon = ForecastWidget.dayIcon(3);
                forecastWidget.day4Icon = ForecastWidget.dayIcon(4);
                forecastWidget.day5Icon = ForecastWidget.dayIcon(5);
                forecastWidget.day6Icon = ForecastWidget.dayIcon(6);

                // dayNMax and dayNMin keep the stored values unconverted in both unit branches.
                // Each read passes a default computed by WidgetUtils.
                forecastWidget.day1Max = data.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultHigh(7));
                forecastWidget.day2Max = data.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultHigh(7));
                forecastWidget.day3Max = data.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultHigh(7));
                forecastWidget.day4Max = data.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultHigh(7));
                forecastWidget.day5Max = data.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultHigh(7));
                forecastWidget.day6Max = data.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultHigh(7));

                forecastWidget.day1Min = data.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultLow(7));
                forecastWidget.day2Min = data.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultLow(7));
                forecastWidget.day3Min = data.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultLow(7));
                forecastWidget.day4Min = data.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultLow(7));
                forecastWidget.day5Min = data.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultLow(7));
                forecastWidget.day6Min = data.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultLow(7));

                // The comparison ignores case, and a null unit fails it, so any unit other than C
                // or c takes the conversion branch. The unit string is appended exactly as stored.
                if ("C".equalsIgnoreCase(unit)) {
                    // For unit C and a temperature of 21, this gives 21°C.
                    forecastWidget.temperatureText = main + "°" + unit;

                    forecastWidget.day1Low = data.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day1High = data.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultHigh(7));

                    forecastWidget.day2Low = data.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day2High = data.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultHigh(7));

                    forecastWidget.day3Low = data.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day3High = data.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultHigh(7));

                    forecastWidget.day4Low = data.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day4High  = data.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultHigh(7));

                    forecastWidget.day5Low = data.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day5High = data.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultHigh(7));

                    forecastWidget.day6Low = data.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultLow(7));
                    forecastWidget.day6High = data.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultHigh(7));

                    // A range is the low value, a dash, the high value, then the degree sign and
                    // unit. A low of 12 and a high of 19 in unit C give 12-19°C.
                    forecastWidget.day1Range = forecastWidget.day1Low + "-" + forecastWidget.day1High + "°" + unit;
                    forecastWidget.day2Range = forecastWidget.day2Low + "-" + forecastWidget.day2High + "°" + unit;
                    forecastWidget.day3Range = forecastWidget.day3Low + "-" + forecastWidget.day3High + "°" + unit;
                    forecastWidget.day4Range = forecastWidget.day4Low + "-" + forecastWidget.day4High + "°" + unit;
                    forecastWidget.day5Range = forecastWidget.day5Low + "-" + forecastWidget.day5High + "°" + unit;
                    forecastWidget.day6Range = forecastWidget.day6Low + "-" + forecastWidget.day6High + "°" + unit;

                    forecastWidget.currentText = current + "";
                    forecastWidget.feelsLikeText = feels + "°" + unit;

                } else {
                    // This branch converts every reading with WidgetUtils.toFahrenheit before
                    // formatting, lows and highs included, so the ranges below show converted
                    // values.
                    forecastWidget.temperatureText = WidgetUtils.toFahrenheit(main) + "°" + unit;

                    forecastWidget.currentText = WidgetUtils.toFahrenheit(current) + "";
                    forecastWidget.feelsLikeText = WidgetUtils.toFahrenheit(feels) + "°" + unit;

                    forecastWidget.day1High = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultHigh(7)));
                    forecastWidget.day2High = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultHigh(7)));
                    forecastWidget.day3High = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultHigh(7)));
                    forecastWidget.day4High  = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultHigh(7)));
                    forecastWidget.day5High = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultHigh(7)));
                    forecastWidget.day6High = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultHigh(7)));

                    forecastWidget.day1Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultLow(7)));
                    forecastWidget.day2Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultLow(7)));
                    forecastWidget.day3Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultLow(7)));
                    forecastWidget.day4Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultLow(7)));
                    forecastWidget.day5Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultLow(7)));
                    forecastWidget.day6Low = WidgetUtils.toFahrenheit(data.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultLow(7)));

                    forecastWidget.day1Range = forecastWidget.day1Low + "-" + forecastWidget.day1High + "°" + unit;
                    forecastWidget.day2Range = forecastWidget.day2Low + "-" + forecastWidget.day2High + "°" + unit;
                    forecastWidget.day3Range = forecastWidget.day3Low + "-" + forecastWidget.day3High + "°" + unit;
                    forecastWidget.day4Range = forecastWidget.day4Low + "-" + forecastWidget.day4High + "°" + unit;
                    forecastWidget.day5Range = forecastWidget.day5Low + "-" + forecastWidget.day5High + "°" + unit;
                    forecastWidget.day6Range = forecastWidget.day6Low + "-" + forecastWidget.day6High + "°" + unit;
                }

                // Redrawn once, after every field is set, so the next draw shows them all
                // together.
                forecastWidget.invalidate();
                break;
            }

            case 26: {
                DateWidget dateWidget = (DateWidget) this.target;
                // A detached widget is skipped and nothing is rescheduled. The weekday uses the
                // short name pattern and the date the full month name.
                if (dateWidget.attached) {
                    dateWidget.weekday = WidgetUtils.formatDate("EEE");
                    dateWidget.date = WidgetUtils.formatDate("dd MMMM, yyyy");
                    dateWidget.invalidate();
                }
                break;
            }
            case 27: {
                WeatherWidget weatherWidget = (WeatherWidget) this.target;
                if (weatherWidget.attached) {
                    // The weather is refreshed and redrawn only while the widget is attached.
                    weatherWidget.updateWeather();
                    weatherWidget.invalidate();
                }
                break;
            }
            case 28: {
                BatteryWidget batteryWidget = (BatteryWidget) this.target;
                if (batteryWidget.attached) {
                    WeatherData weatherData = batteryWidget.weatherData;
                    batteryWidget.condition = weatherData.getCondition();
                    batteryWidget.city = weatherData.getCity();
                    // The battery level from WidgetUtils is cast to int, which drops any fraction.
                    // Condition and city come from the weather data held on this widget.
                    batteryWidget.batteryLevel = (int) WidgetUtils.getBatteryLevel(batteryWidget.context);
                    batteryWidget.invalidate();
                }
                break;
            }

            default: {
                // Handles every code that has no case of its own, so the target must be a
                // DigitalClockWidget for those codes.
                DigitalClockWidget digitalClockWidget = (DigitalClockWidget) this.target;
                if (digitalClockWidget.attached) {
                    // The full day name is set first, then the time is updated, then the view is
                    // redrawn, all only while attached.
                    digitalClockWidget.dayName = WidgetUtils.formatDate("EEEE");
                    digitalClockWidget.updateTime();
                    digitalClockWidget.invalidate();
                }
                break;
            }
        }
    }

    /**
     * Reads which tables changed and tells observers, in two phases. While holding the read side
     * of mCloseLock, it consumes the pending-refresh flag and reads the changes. After unlocking,
     * it notifies observers.
     */
    private void refreshInvalidatedTables() {
        // set stays null on every early exit or failure, which skips the notification phase
        // entirely.
        Set<Integer> set = null;
        Lock closeLock = ((InvalidationTracker) this.target).mDatabase.mCloseLock.readLock();
        try {
            closeLock.lock();
            // When initialization does not succeed, nothing is read and no one is notified.
            if (((InvalidationTracker) this.target).ensureInitialization()) {
                // compareAndSet(true, false) lets only one run consume a refresh request. A run
                // that finds the flag already false reads nothing.
                if (((InvalidationTracker) this.target).mPendingRefresh.compareAndSet(true, false)) {
                    // If the writable database is inside a transaction, the method returns at
                    // once, so observers are not notified. The flag has already been cleared
                    // above, and the finally block still releases the lock.
                    if (((FrameworkSQLiteDatabase) ((InvalidationTracker) this.target).mDatabase.mOpenHelper.getWritableDatabase()).mDelegate.inTransaction()) {
                        return;
                    }
                    // With write-ahead logging, the read and the cleanup update in checkUpdatedTables() are wrapped
                    // in one transaction so they happen together.
                    if (((InvalidationTracker) this.target).mDatabase.mWriteAheadLoggingEnabled) {
                        FrameworkSQLiteDatabase writableDatabase = (FrameworkSQLiteDatabase) ((InvalidationTracker) this.target).mDatabase.mOpenHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            set = checkUpdatedTables();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    } else {
                        // Without write-ahead logging, the read and the cleanup run with no
                        // wrapping transaction.
                        set = checkUpdatedTables();
                    }
                }
            }
        } catch (IllegalStateException | SQLiteException e) {
            // Illegal-state and SQLite errors are logged and swallowed, leaving set null so no
            // observer is notified.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } finally {
            // Unlocked in finally on every path, including the early return for an open
            // transaction.
            closeLock.unlock();
        }
        // Observers are notified only for a non-empty set. This happens after the close lock is
        // released and while holding the observer map's monitor, so the map is not modified during
        // the walk.
        if (set != null && !set.isEmpty()) {
            synchronized (((InvalidationTracker) this.target).mObserverMap) {
                Iterator iterator = ((InvalidationTracker) this.target).mObserverMap.iterator();
                while (iterator.hasNext()) {
                    // Each registered observer is told which tables were invalidated.
                    ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).notifyByTableInvalidStatus(set);
                }
            }
        }
    }

    /**
     * Runs the dock's shift attempts using its stored touch point, size hints and drop target.
     * Ordinals 1 and 5 try left, right, up, down; 2 tries right, left, up, down; 3 tries down, up,
     * left, right; 4 tries up, down, left, right. The first attempt that returns true ends the
     * method. When all four fail, shiftAround runs and its result is ignored. An ordinal outside 1
     * to 5 does nothing.
     */
    private void shiftDockTiles() {

        DockView dockView = (DockView) target;
        Log.d("Morgan", "shiftTilesRunnable : ".concat(helpers.ViewUtils.directionName(dockView.lastDirection)));

        // Shifting strategies are tried in an order chosen by the stored direction; the first that succeeds wins.
        switch (FlagUtil.ordinal(dockView.lastDirection)) {
            // With ordinal 1, if shiftLeft fails and shiftRight succeeds, the up, down and around
            // attempts are never tried.
            case 1:
                if (dockView.shiftLeft(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftRight(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftUp(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftDown(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                dockView.shiftAround(dockView.touchDown.x, dockView
                                .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget);
                break;
            // Ordinal 2 tries the horizontal shifts first, starting with right, before the
            // vertical ones.
            case 2:
                if (dockView.shiftRight(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftLeft(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftUp(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftDown(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                dockView.shiftAround(dockView.touchDown.x, dockView
                                .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget);
                break;
            // Ordinal 3 tries the vertical shifts first, starting with down, before the horizontal
            // ones.
            case 3:
                if (dockView.shiftDown(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftUp(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftLeft(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftRight(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                dockView.shiftAround(dockView.touchDown.x, dockView
                                .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget);
                break;


            // Ordinal 4 tries the vertical shifts first, starting with up.
            case 4:
                if (dockView.shiftUp(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftDown(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftLeft(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftRight(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                dockView.shiftAround(dockView.touchDown.x, dockView
                                .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget);
                break;


            // Ordinal 5 uses the same order as ordinal 1.
            case 5:
                if (dockView.shiftLeft(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftRight(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftUp(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                if (dockView.shiftDown(dockView.touchDown.x, dockView
                        .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget))
                    return;
                dockView.shiftAround(dockView.touchDown.x, dockView
                                .touchDown.y, dockView.widthHint,
                        dockView.heightHint, dockView.dropTarget);
                break;

        }
    }


    /**
     * Uses the same ordering scheme as the dock, applied to the desktop's current page with
     * downPoint, the size hints and lastItemView. The current page view is looked up again for
     * each attempt, so every attempt acts on whatever page is current at that call.
     */
    private void shiftDesktopTiles() {
        Desktop desktop = (Desktop) target;
        Log.d("Morgan", "shiftTilesRunnable : ".concat(helpers.ViewUtils.directionName(desktop.lastDirection)));

        // Shifting strategies are tried in an order chosen by the stored direction; the first that succeeds wins.
        switch (FlagUtil.ordinal(desktop.lastDirection)) {
            case 1:
                // With ordinal 1, a true result from shiftLeft returns at once, and the page is
                // not asked to shift any other way.
                if (desktop.getCurrentPageView().shiftLeft(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftRight(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftUp(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftDown(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                desktop.getCurrentPageView().shiftAround(desktop.downPoint.x, desktop
                                .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView);
                break;
            case 2:

                // Ordinal 2 starts with shiftRight and falls back to left, up, down and finally
                // shiftAround.
                if (desktop.getCurrentPageView().shiftRight(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftLeft(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftUp(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftDown(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                desktop.getCurrentPageView().shiftAround(desktop.downPoint.x, desktop
                                .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView);
                break;
            case 3:


                // Ordinal 3 starts with shiftDown, then up, left, right and finally shiftAround.
                if (desktop.getCurrentPageView().shiftDown(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftUp(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftLeft(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftRight(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                desktop.getCurrentPageView().shiftAround(desktop.downPoint.x, desktop
                                .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView);
                break;


            case 4:

                // Ordinal 4 starts with shiftUp, then down, left, right and finally shiftAround.
                if (desktop.getCurrentPageView().shiftUp(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftDown(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftLeft(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftRight(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                desktop.getCurrentPageView().shiftAround(desktop.downPoint.x, desktop
                                .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView);

                break;


            case 5:
                // Ordinal 5 repeats the ordinal 1 order.
                if (desktop.getCurrentPageView().shiftLeft(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftRight(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftUp(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                if (desktop.getCurrentPageView().shiftDown(desktop.downPoint.x, desktop
                        .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView))
                    return;
                desktop.getCurrentPageView().shiftAround(desktop.downPoint.x, desktop
                                .downPoint.y, desktop.widthHint,
                        desktop.heightHint, desktop.lastItemView);
                break;
        }
    }


    /**
     * Uses the same ordering scheme on the container itself, passing its touch point, its drag
     * span in place of size hints, and the dragged item view.
     */
    private void shiftContainerTiles() {
        WidgetContainer container = (WidgetContainer) target;
        Log.d("Morgan", "shiftTilesRunnable : ".concat(helpers.ViewUtils.directionName(container.lastDirection)));

        // Shifting strategies are tried in an order chosen by the stored direction; the first that succeeds wins.
        switch (FlagUtil.ordinal(container.lastDirection)) {
            case 1:

                // With ordinal 1, left is tried first, and shiftAround runs only after all four
                // directional shifts return false.
                if (container.shiftLeft(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftRight(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftUp(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftDown(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                container.shiftAround(container.touchPoint.x, container
                                .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView);
                break;
            case 2:
                // Ordinal 2 starts with shiftRight.
                if (container.shiftRight(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftLeft(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftUp(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftDown(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                container.shiftAround(container.touchPoint.x, container
                                .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView);
                break;
            case 3:
                // Ordinal 3 starts with shiftDown.
                if (container.shiftDown(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftUp(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftLeft(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftRight(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                container.shiftAround(container.touchPoint.x, container
                                .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView);
                break;


            case 4:
                // Ordinal 4 starts with shiftUp.
                if (container.shiftUp(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftDown(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftLeft(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftRight(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                container.shiftAround(container.touchPoint.x, container
                                .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView);
                break;


            case 5:
                // Ordinal 5 repeats the ordinal 1 order.
                if (container.shiftLeft(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftRight(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftUp(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                if (container.shiftDown(container.touchPoint.x, container
                        .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView))
                    return;
                container.shiftAround(container.touchPoint.x, container
                                .touchPoint.y, container.dragSpanX,
                        container.dragSpanY, container.dragItemView);
                break;
        }

    }


    /**
     * Collects the ids of tables whose log rows have invalidated = 1, reading column 0 of each row
     * as the id, so duplicates collapse in the set. Rows with ids 3, 7 and 3 give {3, 7}. The
     * cleanup statement runs only when at least one id was found, so an empty result leaves the
     * log untouched. refreshInvalidatedTables calls this inside the close lock and, with
     * write-ahead logging, inside a transaction.
     */
    public final HashSet checkUpdatedTables() {
        HashSet<Integer> invalidatedTableIds = new HashSet<>();
        Cursor query = ((InvalidationTracker) this.target).mDatabase.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (query.moveToNext()) {
                invalidatedTableIds.add(query.getInt(0));
            }
        } finally {
            // The cursor is closed in finally, even if reading throws, before the cleanup update
            // can run.
            query.close();
        }
        if (!invalidatedTableIds.isEmpty()) {
            ((InvalidationTracker) this.target).mCleanupStatement.executeUpdateDelete();
        }
        return invalidatedTableIds;
    }
}
