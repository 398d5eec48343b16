// Stand-in for Material's MaterialCalendar (calendar selector and its setter).
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int calendarSelector;

    /**
     * Empty here; Material's version stores the selector and swaps the year and day views.
     */
    public void setSelector(int selector) {
    }
}
