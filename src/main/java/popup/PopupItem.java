package popup;

/**
 * One row of the long-press menu: a label, an icon and the action code its click reports.
 */
public final class PopupItem {
    public final int labelRes;
    public final int iconRes;
    public final int action;

    public PopupItem(int labelRes, int iconRes, int action) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.action = action;
    }
}
