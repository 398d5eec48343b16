/*
 * Location tags that appendShortcut and appendWidget write through toString.
 */
package ui.input;

/**
 * Where an item lives. The constant names are written as they are into the store's location column.
 */
public enum ItemType {
    Desktop,
    Dock,
    Group,
    Widget
}
