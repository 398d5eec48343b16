/*
 * Abstract contract for switching the light look of the status and navigation bars; each subclass
 * picks the platform mechanism.
 */
package controller;

/**
 * Switches the light look of the status and navigation bars (dark icons when light).
 */
public abstract class WindowController {

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
