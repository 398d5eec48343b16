/*
 * Mutable holder of a page's index within a PagedLayout.
 */
package pager;

/**
 * A page a PagedLayout holds, by its position.
 */
public class PageInfo {
    public int position;
}
