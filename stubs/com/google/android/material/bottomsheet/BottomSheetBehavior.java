// Stand-in for Material's BottomSheetBehavior (settling state, view drag helper, state, setStateInternal) and its StateSettlingTracker.
package com.google.android.material.bottomsheet;

import dragging.DragHelper;

public class BottomSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    /**
     * Empty here; Material's version stores the new state and notifies its callbacks.
     */
    public void setStateInternal(int state) {
    }

    public static class StateSettlingTracker {
        public boolean isContinueSettlingRunnablePosted;
        public Object behavior;
        public int targetState;

        public void continueSettlingToState(int state) {
        }
    }
}
