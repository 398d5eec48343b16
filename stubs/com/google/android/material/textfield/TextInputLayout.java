// Stand-in for Material's text input layout (its end-icon layout).
package com.google.android.material.textfield;

public class TextInputLayout {
    public EndCompoundLayout endLayout;
}
