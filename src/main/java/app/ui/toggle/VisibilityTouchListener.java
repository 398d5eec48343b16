/*
 * Turns a lifted touch on a visibility row into a choice, sets it on the row, and passes it to the
 * row's listener if one is set.
 */
package app.ui.toggle;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a visible/invisible row: a tap on the left half chooses Visible, on the right half
 * Invisible. Code 0 is the control-centre row, code 1 the settings button row.
 */
public final class VisibilityTouchListener implements View.OnTouchListener {
    public final int code;

    public VisibilityTouchListener(int code) {
        this.code = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the down and move events keeps the gesture coming to this listener,
        // so the up event arrives.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Split by x at half the width: on a 400-pixel row, x 150 gives visible, and x 200 or more
        // gives invisible.
        boolean visible = event.getX() < v.getWidth() / 2f;
        switch (code) {
            case 0: {
                CcVisibilityView row = (CcVisibilityView) v;
                row.setVisible(visible);
                if (row.listener != null) {
                    row.listener.updateCcButtonVisibility(visible);
                }
                break;
            }
            // Any code other than 0 is treated as the settings row, so v must then be a
            // SettingVisibilityView.
            default: {
                SettingVisibilityView row = (SettingVisibilityView) v;
                row.setVisible(visible);
                if (row.listener != null) {
                    row.listener.updateSettingButtonVisibility(visible);
                }
                break;
            }
        }
        return true;
    }
}
