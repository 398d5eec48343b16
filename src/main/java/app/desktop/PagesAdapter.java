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
    public final HomePager pager;
    public final HomePager pages;
    public final RelativeLayout extraPage;

    public PagesAdapter(HomePager pager, HomePager desktop, RelativeLayout homePage, RelativeLayout extraPage) {
        super();
        this.pager = pager;
        this.pages = desktop;
        this.homePage = homePage;
        this.extraPage = extraPage;

        // Rebuilds the list with the extra page first, when given, then the home page. pageCounter
        // is not reset here, so this order holds only if it starts at 0.
        desktop.getPagesViewList().clear();
        if (extraPage != null) {
            desktop.getPagesViewList().add(createPage());
        }
        desktop.getPagesViewList().add(createPage());
        pager.setOffscreenPageLimit(3);
        HomePager.loadWallpaper();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, Object obj) {
        viewGroup.removeView((View) obj);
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

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) pages.getPagesViewList().get(i);
        viewGroup.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    // Hands out the extra page first, if there is one, then the home page.
    public final RelativeLayout createPage() {
        RelativeLayout page = this.homePage;
        HomePager pager = this.pager;
        RelativeLayout extraPage = this.extraPage;
        // With an extra page: counter 0 gives the extra page, 1 gives the home page, and later
        // calls give null. Without one, only counter 0 gives the home page.
        if (extraPage != null) {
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
