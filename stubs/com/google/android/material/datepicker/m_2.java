// Stand-in for Material's date-picker calendar (selector mode and its setter).
package com.google.android.material.datepicker;

public class m_2 {
    public int a0;

    public void L(int mode) {
    }
}
