/*
 * Builds HomePager's page list once, at construction, and then serves those same views to the
 * pager.
 */
package app.desktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import pager.PagedAdapterBase;

/**
 * Adapter over pages.getPagesViewList(). The count is the list size, instantiateItem adds the
 * stored page to the container, and isViewFromObject matches by identity.
 */
public final class PagesAdapter extends PagedAdapterBase {
    public final RelativeLayout homePage;
    /**
     * Both pager and pages are HomePagers. createPage reads and raises pageCounter on pager, while
     * the page list lives on pages.
     */
    public final HomePager pager;
    public final HomePager pages;
    public final RelativeLayout extraPage;

    public PagesAdapter(HomePager pager, HomePager pages, RelativeLayout homePage, RelativeLayout extraPage) {
        this.pager = pager;
        this.pages = pages;
        this.homePage = homePage;
        this.extraPage = extraPage;

        // The list becomes [extraPage, homePage] when an extra page is given, else [homePage].
        // This relies on pager.pageCounter being 0 here; a counter already advanced makes
        // createPage return null, which is then added.
        pages.getPagesViewList().clear();
        if (extraPage != null) {
            pages.getPagesViewList().add(createPage());
        }
        pages.getPagesViewList().add(createPage());
        // A limit of 3 keeps the pages attached to the container while the pager moves between
        // them.
        pager.setOffscreenPageLimit(3);
        HomePager.loadWallpaper();
    }

    /**
     * Only detaches the view. The list keeps it, so instantiateItem can add the same view back
     * later.
     */
    @Override
    public final void destroyItem(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return pages.getPagesViewList().size();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * Adds the stored page itself, the same object on every call, which is why isViewFromObject
     * can compare by identity.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = pages.getPagesViewList().get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Hands out the extra page first, if there is one, then the home page.
    public final RelativeLayout createPage() {
        RelativeLayout page = this.homePage;
        if (extraPage != null) {
            // With an extra page, counter 0 yields extraPage, counter 1 yields homePage, and any
            // later call gives null.
            if (pager.pageCounter == 0) {
                pager.pageCounter++;
                page = extraPage;
            } else if (pager.pageCounter == 1) {
                pager.pageCounter++;
            } else {
                page = null;
            }
        } else if (pager.pageCounter == 0) {
            pager.pageCounter++;
        } else {
            page = null;
        }
        return page;
    }
}
