/*
 * Dims a view to 60% opacity on touch down and restores full opacity on up or cancel.
 */
package launcher.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback on an icon (code 14): the view dims while pressed. The touch is not consumed, so
 * the view's click still fires.
 */
public final class IconTouchListener implements View.OnTouchListener {
    public final Context context;
    public final View view;
    public final int code;

    public IconTouchListener(Context context, View view, int code) {
        this.context = context;
        this.view = view;
        this.code = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores opacity too, so a gesture taken over by a scrolling parent does not
            // leave the icon dim.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // click and long press, still runs.
        return false;
    }
}
