/*
 * Feeds each touch x position to an IconPaddingView, so the slider follows the finger.
 */
package launcher.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.iconpack.IconPaddingView;

/**
 * Drags the icon-padding slider (code 9).
 */
public final class PaddingSliderTouchListener implements View.OnTouchListener {
    public final Context context;
    public final IconPaddingView view;
    public final int code;

    public PaddingSliderTouchListener(Context context, IconPaddingView view, int code) {
        this.context = context;
        this.view = view;
        this.code = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // getX is in the coordinates of v, the view this listener is attached to.
                view.moveTo(event.getX());
                // Consuming down is what makes the framework deliver the later move and up events
                // here.
                return true;
            default:
                // Every other action, cancel included, is also consumed without moving the slider.
                return true;
        }
    }
}
