package app.desktop;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;

import tasks.DelayedTask;

import com.brisatec.winterwavelauncher.Launcher;

import util.FlagUtil;
import ui.input.WidgetConfig;

import java.util.ArrayList;

/**
 * The item grid of the widget screen. Besides the grid it keeps the drag state the widget drop
 * target writes, and a 200 ms delayed push-aside run (DelayedTask code 15).
 */
public final class WidgetContainer extends GridPageLayout implements ItemRemovalListener {
    /**
     * The cell under the finger now, the cell of the previous move and the one before it; each is
     * (-1, -1) until set.
     */
    public final Point touchPoint = new Point(-1, -1);
    public final Point newCellCord = new Point(-1, -1);
    public final Point previousCellCord = new Point(-1, -1);
    public AnimatedItemView dragItemView;
    public int dragSpanX;
    public int dragSpanY;
    /**
     * Push-aside direction of the current move; lastDirection is the one the delayed run uses and
     * dragState the one last scheduled (8 = none).
     */
    public int moveDirection = 8;
    public int lastDirection = 8;
    public int dragState = 8;
    public int lastDragResult;
    public int state;
    public WidgetConfig pendingItem;
    public View dragView;
    public final long animDuration = 200;
    public final Handler handler = new Handler();
    public final DelayedTask taskRunnable = new DelayedTask(this, 15);

    public WidgetContainer(Context context) {
        super(context);
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void cancelPendingRun() {
        handler.removeCallbacks(taskRunnable);
    }

    /**
     * Runs the push-aside 200 ms after the last change of direction; the same direction twice in a
     * row keeps the run already queued.
     */
    public final void scheduleDelayedRun() {
        if (!FlagUtil.equal(moveDirection, dragState)) {
            lastDirection = moveDirection;
            cancelPendingRun();
            handler.postDelayed(taskRunnable, animDuration);
            dragState = moveDirection;
        }
    }

    /**
     * Keeps the dragged view and item so a failed drop can put them back, and frees the view's
     * cells when it is a child of this grid.
     */
    @Override
    public final void onItemRemoved(WidgetConfig item, View itemView) {
        dragView = itemView;
        pendingItem = item;
        if (equals(itemView.getParent())) {
            setOccupied(false, (DesktopLayoutParams) itemView.getLayoutParams());
            removeView(itemView);
        }
    }

    /**
     * Puts the dragged view back, then repairs overlaps (items without room go to the desktop)
     * and restarts the edit-mode shake.
     */
    public final void revertLastItem() {
        if (dragView != null && pendingItem != null) {
            addView(dragView);
            pendingItem = null;
            dragView = null;
        }
        ArrayList overlapping = fixOverlaps();
        if (overlapping != null && overlapping.size() > 0) {
            Launcher.instance.desktop.placeRemainingItems(0, overlapping);
        }
        startJiggle(null);
    }

    /**
     * Where the dragged view was, or (-1, -1) when nothing is dragged from here.
     */
    public PointF getPreviousItemPoint() {
        PointF point = new PointF(-1.0F, -1.0F);
        if (dragView != null) {
            point.set(dragView.getX(), dragView.getY());
        }
        return point;
    }
}
