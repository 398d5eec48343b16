// Stand-in for Material's bottom sheet behavior (drag helper, state, set-state).
package com.google.android.material.bottomsheet;

import drag.DragHelper;

public class BottomSheetBehavior {
    public DragHelper M;
    public int L;

    public void D(int state) {
    }
}
