// Stand-in for Material's date-picker calendar (selector mode and its setter).
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int calendarSelector;

    public void setSelector(int selector) {
    }
}
