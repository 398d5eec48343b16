/*
 * Orders several kinds of object with one comparator whose sortMode, fixed at construction, picks
 * both the element type and the sort key. compare casts its arguments to match the mode. A few
 * modes compare WeightedItem, PageInfo or AnimatedItemView directly. The rest go to compareRows
 * for ItemHolder, compareCells for PointTrack or compareViews for View, and each of these switches
 * on the same mode again. A sorted list must hold only the type its mode expects, or the casts
 * throw ClassCastException.
 */
package widget.layout;

import android.view.View;

import app.desktop.AnimatedItemView;
import app.desktop.DesktopLayoutParams;
import app.desktop.ItemHolder;
import app.desktop.PointTrack;

import pager.PageInfo;
import pager.PagerLayoutParams;

import androidx.core.view.ViewCompat;

import weights.WeightedItem;

import java.util.Comparator;

/**
 * Comparator whose ordering is chosen by a sort mode.
 */
public final class LayoutComparator implements Comparator {
    public final int sortMode;

    public LayoutComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * Gets every mode that compare does not claim. Modes 0, 3, 7, 11, 14, 15 and 20 have cases
     * here, and any other value orders by getTop, so a view at top 40 comes before one at top 120.
     * Mode 3 needs PagerLayoutParams, and modes 7, 11, 14, 15 and 20 need DesktopLayoutParams.
     */
    public final int compareViews(View t1, View t2) {
        switch (sortMode) {
            case 0: {
                // Higher Z first.
                float z1 = ViewCompat.getZ(t1);
                float z2 = ViewCompat.getZ(t2);
                // A Z of 8 against 2 returns -1, so the raised view sorts ahead; equal Z leaves
                // the pair tied.
                if (z1 > z2) {
                    return -1;
                } else if (z1 < z2) {
                    return 1;
                }
                return 0;
            }
            case 3: {
                // Decor views go last, the rest by position.
                PagerLayoutParams lp = (PagerLayoutParams) t1.getLayoutParams();
                PagerLayoutParams lp2 = (PagerLayoutParams) t2.getLayoutParams();
                // With lp decor and lp2 not, the result is 1, which moves t1 after t2; when both
                // match, positions 2 and 5 give -3, so position 2 comes first.
                if (lp.isDecor != lp2.isDecor)
                    return lp.isDecor ? 1 : -1;
                return lp.position - lp2.position;
            }
            default: {
                return t1.getTop() - t2.getTop();
            }
            case 7: {
                DesktopLayoutParams first = (DesktopLayoutParams) t1.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) t2.getLayoutParams();
                // The arguments are swapped, so this orders by descending spanY. Mode 14 is
                // ascending spanY.
                return Integer.compare(second.spanY, first.spanY);
            }
            case 14: {
                DesktopLayoutParams first = (DesktopLayoutParams) t1.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) t2.getLayoutParams();
                return Integer.compare(first.spanY, second.spanY);
            }
            case 11: {
                DesktopLayoutParams first = (DesktopLayoutParams) t1.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) t2.getLayoutParams();
                // Descending spanX. Mode 15 is ascending spanX.
                return Integer.compare(second.spanX, first.spanX);
            }
            case 15: {
                DesktopLayoutParams first = (DesktopLayoutParams) t1.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) t2.getLayoutParams();
                return Integer.compare(first.spanX, second.spanX);
            }
            // Ascending cellX; a null on either side makes the pair equal instead of reaching
            // getLayoutParams.
            case 20: {
                return t1 != null && t2 != null
                        ? ((DesktopLayoutParams) t1.getLayoutParams()).cellX - ((DesktopLayoutParams) t2.getLayoutParams()).cellX : 0;
            }
        }
    }

    /**
     * Compares each holder's first view; compare sends modes 6, 9, 10, 13, 17 and 19 here, and 19,
     * which has no case, takes the default of ascending cellX.
     */
    public final int compareRows(ItemHolder o1, ItemHolder o2) {
        switch (sortMode) {
            // Descending spanY: spanY 3 against 1 returns -1, which puts the taller item first.
            case 6: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.first.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.first.getLayoutParams();
                return Integer.compare(second.spanY, first.spanY);
            }
            case 10: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.first.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.first.getLayoutParams();
                return Integer.compare(second.spanX, first.spanX);
            }
            case 13: {
                // Descending by spanX + cellX - 1. For example, spanX 2 and cellX 3 give key 4,
                // and higher keys come first.
                return Integer.compare(((DesktopLayoutParams) o2.first.getLayoutParams()).spanX + ((DesktopLayoutParams) o2.first.getLayoutParams()).cellX - 1, ((DesktopLayoutParams) o1.first.getLayoutParams()).spanX + ((DesktopLayoutParams) o1.first.getLayoutParams()).cellX - 1);
            }
            case 17: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.first.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.first.getLayoutParams();
                // Ascending cellY, unlike the descending span and sum keys of the other cases.
                return Integer.compare(first.cellY, second.cellY);
            }
            case 9: {
                // Descending by spanY + cellY - 1, mirroring mode 13 on the vertical axis.
                return Integer.compare(((DesktopLayoutParams) o2.first.getLayoutParams()).spanY + ((DesktopLayoutParams) o2.first.getLayoutParams()).cellY - 1, ((DesktopLayoutParams) o1.first.getLayoutParams()).spanY + ((DesktopLayoutParams) o1.first.getLayoutParams()).cellY - 1);
            }
            default: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.first.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.first.getLayoutParams();
                return Integer.compare(first.cellX, second.cellX);
            }
        }
    }

    /**
     * Uses the same kinds of key as compareRows but reads them from each PointTrack's item;
     * compare sends modes 8, 12, 16 and 18 here, and 18 falls to ascending cellX.
     */
    public final int compareCells(PointTrack o1, PointTrack o2) {
        switch (sortMode) {
            case 12: {
                // The larger spanX + cellX - 1 comes first: spanX 1 at cellX 4 gives 4, which
                // sorts ahead of spanX 3 at cellX 0, which gives 2.
                return Integer.compare(((DesktopLayoutParams) o2.item.getLayoutParams()).spanX + ((DesktopLayoutParams) o2.item.getLayoutParams()).cellX - 1, ((DesktopLayoutParams) o1.item.getLayoutParams()).spanX + ((DesktopLayoutParams) o1.item.getLayoutParams()).cellX - 1);
            }
            case 16: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.item.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.item.getLayoutParams();
                return Integer.compare(first.cellY, second.cellY);
            }
            case 8: {
                // Same rule with spanY + cellY - 1: spanY 2 at cellY 1 (key 2) sorts after spanY 1
                // at cellY 3 (key 3).
                return Integer.compare(((DesktopLayoutParams) o2.item.getLayoutParams()).spanY + ((DesktopLayoutParams) o2.item.getLayoutParams()).cellY - 1, ((DesktopLayoutParams) o1.item.getLayoutParams()).spanY + ((DesktopLayoutParams) o1.item.getLayoutParams()).cellY - 1);
            }
            default: {
                DesktopLayoutParams first = (DesktopLayoutParams) o1.item.getLayoutParams();
                DesktopLayoutParams second = (DesktopLayoutParams) o2.item.getLayoutParams();
                return Integer.compare(first.cellX, second.cellX);
            }
        }
    }

    @Override // java.util.Comparator
    public final int compare(Object item1, Object item2) {
        switch (sortMode) {
            case 1:
                // Descending weight: weights 5 and 3 give 3 - 5 = -2, so the weight-5 item comes
                // first.
                return ((WeightedItem) item2).getWeight() - ((WeightedItem) item1).getWeight();
            case 2:
                // Modes 2, 4 and 5 are all ascending: by page position, then by the wrapped item's
                // cellX or cellY.
                return (((PageInfo) item1).position - ((PageInfo) item2).position);
            case 4:
                return Integer.compare((((AnimatedItemView) item1).item).cellX, ((AnimatedItemView) item2).item.cellX);
            case 5:
                return Integer.compare((((AnimatedItemView) item1).item).cellY, ((AnimatedItemView) item2).item.cellY);
            case 6:
            case 9:
            case 10:
            case 13:
            case 17:
            case 19:
                return compareRows((ItemHolder) item1, (ItemHolder) item2);
            case 8:
            case 12:
            case 16:
            case 18:
                return compareCells((PointTrack) item1, (PointTrack) item2);
            default:
                return compareViews((View) item1, (View) item2);
        }
    }
}
