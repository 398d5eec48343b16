/*
 * The launcher's page listener; its scroll callback takes the offset before the position, the
 * reverse of ViewPager's order.
 */
package pager;

/**
 * Told by a PagedLayout of its scroll position, selected page and scroll state.
 */
public interface PageChangeListener {
    void onPageScrolled(float positionOffset, int position);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
