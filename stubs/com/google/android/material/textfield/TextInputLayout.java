// Stand-in for Material's TextInputLayout (its end compound layout).
package com.google.android.material.textfield;

public class TextInputLayout {
    public EndCompoundLayout endLayout;
}
