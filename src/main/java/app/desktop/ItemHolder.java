/*
 * Mutable holder pairing an AnimatedItemView with a DesktopLayoutParams instance.
 */
package app.desktop;

public final class ItemHolder {
    public AnimatedItemView first;
    public DesktopLayoutParams second;
}
