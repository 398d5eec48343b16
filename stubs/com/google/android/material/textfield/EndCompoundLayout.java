// Stand-in for Material's text input end-icon layout (its end icon view).
package com.google.android.material.textfield;

import android.view.View;

public class EndCompoundLayout {
    public View endIconView;
}
