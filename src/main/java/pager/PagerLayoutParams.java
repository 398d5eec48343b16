package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Layout params of a PagedLayout child: decor flag and page position.
 */
public class PagerLayoutParams extends ViewPager.LayoutParams {
    public int position;
}
