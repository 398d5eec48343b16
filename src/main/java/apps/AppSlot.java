/*
 * Holds only the slot's type, fixed at construction; DefaultAppSelector.prepare creates the slots
 * in the order they are filled.
 */
package apps;

/**
 * One place of the default home screen, filled with the app that plays a role there.
 * Types: 1 phone, 2 messaging, 3 browser, 4 camera, 12 gallery, 14 clock, 15 calculator,
 * 18 calendar, 19 settings, 20 contacts; 5 to 11, 13, 16, 17 and 21 to 33 are filled from their
 * candidate lists only.
 */
public class AppSlot {
    public final int type;

    public AppSlot(int type) {
        this.type = type;
    }
}
