// Stand-in for the library class whose state a delayed task resets (DelayedAction kind 2).
package ui.input;

public class StateHolder {
    public int state;
}
