/*
 * Overlay that draws the dragged item's bitmap from DragBitmapHolder on top of the launcher, using
 * drag state kept on the owning LauncherBaseView. onDraw picks a mode from the owner's flags
 * (popup shown, dragging, place animation, folder mode). It writes animStartX and animStartY back
 * to the owner and keeps invalidating while a drag lasts, so the bitmap follows the finger.
 * onTouchEvent intercepts only a down press that comes while a popup is shown and no drag is
 * active.
 */
package app.desktop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.LauncherBaseView;
import launcher.drag.DragBitmapHolder;

public final class DragOverlayView extends View {

    public final LauncherBaseView view;

    public DragOverlayView(LauncherBaseView owner) {
        super(owner.getContext());
        this.view = owner;
        setWillNotDraw(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + DragOverlayView.class.getSimpleName());
        // A null event and any action other than ACTION_DOWN go straight to the default View
        // handling.
        if (event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        if (!view.isDragging) {
            // A down press with no drag running and a popup shown closes the popup and consumes
            // the event; every other case defers to View.
            if (view.popupShown) {
                view.hidePopup();
                return true;
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn unless a bitmap is held and the touch point differs from (-1, -1),
        // which is treated as having no touch point.
        if (canvas != null && DragBitmapHolder.bitmap != null && !view.touchPoint.equals(-1.0F, -1.0F)) {
            float x = view.touchPoint.x;
            float y = view.touchPoint.y;

            // The popup branch dims the screen. While dragging, the bitmap's top-left is the touch
            // point minus the grab offset: touch (300, 500) with dragRelativePoint (40, 60) gives
            // (260, 440). Otherwise it stays at the drag start, and in folder mode it is not drawn
            // here.
            if (view.popupShown && !view.inEditMode) {
                view.paint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawColor(Color.parseColor("#80000000"));
                if (view.isDragging) {
                    view.animStartX = x - view.dragRelativePoint.x;
                    view.animStartY = y - view.dragRelativePoint.y;
                } else {
                    view.animStartX = view.dragStartX;
                    view.animStartY = view.dragStartY;
                }
                if (!view.folderMode) {
                    canvas.drawBitmap(DragBitmapHolder.bitmap, view.animStartX, view.animStartY, view.paint);
                }
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", _overlayPopupShowing first cond-->" + view.animStartX + ", " + view.animStartY);
            }

            // When a popup is shown this branch is skipped, so the place-animation or folder
            // branch may still draw after the popup branch.
            if (view.isDragging && !view.popupShown) {
                view.paint.setColor(Color.parseColor("#CCFFFFFF"));
                canvas.drawColor(Color.TRANSPARENT);
                view.animStartX = x - view.dragRelativePoint.x;
                view.animStartY = y - view.dragRelativePoint.y;

                //SCALE VIEW ON DRAG
                canvas.scale(1.05F, 1.05F, view.animStartX, view.animStartY);
                // The 1.05 scale above pivots on the bitmap's top-left, so the bitmap grows 5% to
                // the right and downward. The canvas is not restored, since nothing else is drawn
                // after it in this pass.
                canvas.drawBitmap(DragBitmapHolder.bitmap, view.animStartX, view.animStartY, view.paint);
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", _overlayPopupShowing--> " + view.animStartX + ", " + view.animStartY);
            } else if (view.placeViewAnimationRunning) {
                view.paint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(DragBitmapHolder.bitmap, view.animStartX, view.animStartY, view.paint);
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ",placeViewAnimationRunning --> " + view.animStartX + ", " + view.animStartY);
            } else if (view.folderMode) {
                view.paint.setColor(Color.parseColor("#FFFFFF"));
                if (view.isDragging) {
                    canvas.drawBitmap(DragBitmapHolder.bitmap, view.animStartX, view.animStartY, view.paint);
                } else {
                    canvas.drawBitmap(DragBitmapHolder.bitmap, view.dragStartX, view.dragStartY, view.paint);
                }
                Log.d("DRAG_ON_DRAW", "onTouchEvent, " + DragOverlayView.class.getSimpleName() + ", fromAppList--> " + view.animStartX + ", " + view.animStartY);
            }
            // Invalidating every frame while dragging redraws at the newest touch point; once
            // dragging ends the overlay stops scheduling itself.
            if (view.isDragging) invalidate();
        }
    }
}
