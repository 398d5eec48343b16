// Stand-in for Material's EndCompoundLayout (the text input layout's end icon view).
package com.google.android.material.textfield;

import android.view.View;

public class EndCompoundLayout {
    public View endIconView;
}
