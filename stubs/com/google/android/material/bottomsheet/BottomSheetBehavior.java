// Stand-in for Material's BottomSheetBehavior (view drag helper, state, setStateInternal).
package com.google.android.material.bottomsheet;

import dragging.DragHelper;

public class BottomSheetBehavior {
    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
    }
}
