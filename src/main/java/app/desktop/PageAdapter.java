/*
 * Feeds a pager from one of five page sources, chosen by which constructor runs: a desktop, a
 * desktop pager, a colour page, an icon pack page or a widget list. Each constructor fixes kind
 * and source, then clears or fills the source's page list, and getCount and instantiateItem later
 * read that same list according to kind. instantiateItem attaches the stored view to the pager's
 * container and returns it as the page key. destroyItem detaches it again, and isViewFromObject
 * matches by identity. addItem grows a desktop or pager by one grid page and tells the pager to
 * recount.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.brisatec.winterwavelauncher.setting.wallpaper.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.iconpack.ColorPageSource;
import app.iconpack.IconPackPage;
import app.iconpack.IconListAdapter;
import app.iconpack.IconPaddingListener;
import app.iconpack.ColorGridView;
import ui.colorpicker.ColorPickerView;
import app.iconpack.IconPaddingView;
import app.iconpack.ScrollContainer;
import pager.PagedAdapterBase;
import ui.input.AppContainer;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import base.BaseWidget;
import app.model.AppEntry;
import picker.WidgetSource;
import config.GaugeConfig;
import actions.ClickAction;
import app.callbacks.CallbackDispatcher;
import widget.WidgetFactory;
import launcher.touch.PaddingSliderTouchListener;

public final class PageAdapter extends PagedAdapterBase {
    // Selects which kind of page source this adapter serves.
    public final int kind;
    /**
     * Holds the Desktop, DesktopPager, ColorPageSource, IconPackPage or WidgetSource that matches
     * kind; every method casts it without checking, so kind and source must always agree.
     */
    public final Object source;

    /**
     * Builds exactly two pages, a scrolling colour picker and an icon padding slider, which is why
     * getCount returns 2 for kind 2.
     */
    public PageAdapter(ColorPageSource colorPage) {
        this.kind = 2;
        this.source = colorPage;
        // The page list is static, so clearing it drops the pages of any earlier colour adapter;
        // instantiateItem for kind 2 reads this same list.
        ArrayList pages = ColorPageSource.pageViews;
        pages.clear();
        ScrollContainer colorContainer = new ScrollContainer(colorPage.context); // item 0

        colorContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView colorScrollView = new ScrollView(colorPage.context);
        colorScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        colorScrollView.setFillViewport(true);
        colorContainer.addView(colorScrollView);
        LinearLayout scrollViewHost = new LinearLayout(colorPage.context);
        scrollViewHost.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollViewHost.setOrientation(LinearLayout.VERTICAL);
        scrollViewHost.setGravity(Gravity.CENTER_HORIZONTAL);
        // Top padding is half the spare height, (height - size) / 2; a height of 1000 and a size
        // of 700 give 150.
        scrollViewHost.setPadding(0, (colorPage.height - colorPage.size) / 2, 0, 0);
        colorScrollView.addView(scrollViewHost);
        float size = colorPage.size;
        float gap = size * 0.02f;
        // Integer division, so 14 and 20 colours both give 2 full rows of seven.
        int fullRows = colorPage.palette.colors.size() / 7;
        ColorPickerView colorPickerView = new ColorPickerView(colorPage.context, colorPage.palette, colorPage.size);
        // Height is (fullRows + 2) gaps plus (fullRows + 1) cells, where a gap is 2% of size and a
        // cell is (size - 8 gaps) / 7, 8 gaps framing 7 columns. For size 700 and 14 colours: gap
        // 14, cell 84, fullRows 2, height 4*14 + 3*84 = 308.
        RelativeLayout.LayoutParams cpParams = new RelativeLayout.LayoutParams(colorPage.size, (int)((float)(fullRows + 2) * gap + ((float)(fullRows + 1) * ((size - 8 * gap) / 7))));
        colorPickerView.setLayoutParams(cpParams);
        cpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scrollViewHost.addView(colorPickerView);
        // Colour selections are routed back to colorPage through a dispatcher tagged 3.
        colorPickerView.setOnColorSelectListener(new CallbackDispatcher(colorPage, 3));
        // Index 0 of the shared list, returned by instantiateItem for position 0.
        pages.add(colorContainer);

        ScrollContainer paddingContainer = new ScrollContainer(colorPage.context); //item 1
        paddingContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = WidgetUtils.dpToPx(20.0f);
        // The slider spans the screen width minus the margin on both sides; if dpToPx returns 60
        // on a 1080 wide screen, the width is 960.
        int paddingSize = Launcher.instance.screenWidth - padding * 2;
        IconPaddingView paddingView = new IconPaddingView(colorPage.context);
        paddingView.offset = 0.0f;
        // Clears the will-not-draw flag so that the view's own drawing is not skipped.
        paddingView.setWillNotDraw(false);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paddingView.linePaint = linePaint;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3.0f);
        paddingView.bounds = new RectF();
        TextPaint mainText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paddingView.textPaint = mainText;
        // The pixel result is truncated to an int before use.
        int mainTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, paddingView.getResources().getDisplayMetrics());
        mainText.setColor(Color.WHITE);
        mainText.setTextSize(mainTextSize);
        mainText.setTextAlign(Paint.Align.LEFT);
        mainText.setTypeface(Typeface.DEFAULT);
        TextPaint subText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paddingView.subPaint = subText;
        int subTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, paddingView.getResources().getDisplayMetrics());
        subText.setColor(Color.WHITE);
        subText.setTextSize(subTextSize);
        subText.setTextAlign(Paint.Align.CENTER);
        subText.setTypeface(Typeface.DEFAULT);

        paddingView.setOnTouchListener(new PaddingSliderTouchListener(colorPage.context, paddingView, 9));
        // The height is 16% of the width, using integer arithmetic: 960 * 16 / 100 gives 153.
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(paddingSize, paddingSize * 16 / 100);
        // A left margin equal to the side margin, together with the reduced width, centres the
        // slider horizontally.
        viewParams.setMargins(padding, WidgetUtils.dpToPx(20), 0, 0);
        paddingView.setLayoutParams(viewParams);
        paddingContainer.addView(paddingView);
        // The stored padding is applied before the change listener is attached, so this initial
        // value cannot reach IconPaddingListener.
        paddingView.setIconPaddingValue(colorPage.palette.padding);
        paddingView.setOnIconPaddingChange(new IconPaddingListener(colorPage));
        // Index 1 of the shared list, the padding page.
        pages.add(paddingContainer);
    }

    @Override
    public final void destroyItem(ViewGroup parent, Object object) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                parent.removeView((View)object);
                break;
            default:
                parent.removeView((View)object);
                break;
        }
    }

    @Override
    public final int getCount() {
        int res;
        switch (this.kind) {
            case 0:
                Desktop desktop = (Desktop)source;
                res = desktop.pageViews.size();
                break;
            case 1:
                DesktopPager dp = (DesktopPager)source;
                res = dp.pageViews.size();
                break;
            case 2:
                res = 2;
                break;
            case 3:
                return 2;
            default:
                WidgetSource widgets = (WidgetSource)source;
                res = widgets.apps.size();
                break;
        }
        return res;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int index) {
        Object page = null;
        switch (this.kind) {
            case 0:
                Desktop desktop = (Desktop)source;
                // The index comes from the pager and is bounded by getCount, which reads the same
                // list.
                GridPageLayout pageView = (GridPageLayout) desktop.pageViews.get(index);
                parent.addView(pageView);
                page = pageView;
                break;
            case 1:
                DesktopPager desktopPager = (DesktopPager)source;
                GridPageLayout groupPage = (GridPageLayout) desktopPager.pageViews.get(index);
                parent.addView(groupPage);
                page = groupPage;
                break;
            case 2:
                ArrayList pages = ColorPageSource.pageViews;
                View colorPage = (View)pages.get(index);
                parent.addView(colorPage);
                page = colorPage;

                break;
            case 3:
                IconPackPage iconPack = (IconPackPage)source;
                RelativeLayout layout = (RelativeLayout)iconPack.entries.get(index);
                parent.addView(layout);
                page = layout;
                break;
            default:
                WidgetSource widgetSource = (WidgetSource)source;
                Context context = (Context)widgetSource.context;
                // Kind 4 wraps each page in a new transparent RelativeLayout that holds the widget
                // and a caption.
                RelativeLayout rl = new RelativeLayout(context);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rl.setLayoutParams(rp);
                rl.setBackgroundColor(Color.TRANSPARENT);
                parent.addView(rl);
                ArrayList widgets = widgetSource.widgets;
                // Guards against the widget list being shorter than the app list; in that case the
                // wrapper is returned empty.
                if (widgets.size() > index) {
                    BaseWidget widget = (BaseWidget) widgets.get(index);
                    // The widget size is its cell span times the launcher cell size; a cell size
                    // of 200 with spanX 2 and spanY 1 gives 400 by 200.
                    int w = Launcher.instance.cellSize * widget.getItem().spanX;
                    int h = widget.getItem().spanY * Launcher.instance.cellSize;
                    rp = new RelativeLayout.LayoutParams(w, h);
                    widget.setLayoutParams(rp);
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    TextView text = new TextView(context);
                    text.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The caption is the widget's runtime class name.
                    text.setText(widget.getClass().getSimpleName());
                    text.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Places the caption halfway down the source height, below the widget centred
                    // in the wrapper.
                    text.setY(widgetSource.height / 2.0f);
                    AppContainer container = AppContainer.getInstance();
                    // A missing font size preference falls back to 0.
                    int fontSize = container.preferences.getInt(R.string.pref_key__font_size, 0);
                    String textColorHex = (String) widgetSource.textColorHex;
                    WidgetUtils.styleText(text, 18, fontSize, textColorHex, Typeface.DEFAULT, 1);
                    // A widget can have only one parent. When the same index is instantiated
                    // again, the widget still sits in the previous wrapper, so that wrapper is
                    // emptied first, which also drops its old caption. The cast assumes the parent
                    // is one of these RelativeLayout wrappers.
                    RelativeLayout widgetParent = (RelativeLayout)widget.getParent();
                    if (widgetParent != null) {
                        widgetParent.removeAllViews();
                    }
                    rl.addView(widget);
                    rl.addView(text);
                }
                page = rl;
                break;
        }
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                return view == object;
            default:
                return view == object;
        }
    }

    /**
     * Only meaningful for kinds 0 and 1: any kind other than 0 takes the default branch, which
     * casts source to DesktopPager.
     */
    public final void addItem() {
        switch (this.kind) {
            case 0:
                Desktop desktop = (Desktop)source;
                ArrayList pages = desktop.pageViews;
                GridPageLayout grid = new GridPageLayout(Launcher.instance);
                // The new page copies the source's padding, grid height and column and row counts
                // so that it lines up with the existing pages.
                grid.setPadding(desktop.pagePaddingLeft, desktop.pagePaddingTop, desktop.pagePaddingRight, desktop.pagePaddingBottom);
                grid.gridHeight = desktop.pageGridHeight;
                grid.setGridSize(desktop.cols, desktop.rows);
                grid.setShowGrid(true);
                // Desktop pages get click handlers tagged 1 and 0, and pager pages below get
                // handlers tagged 8 and 3, each bound to this adapter.
                grid.setOnClickListener(new ClickAction(this, 1));
                grid.setOnLongClickListener(new LongClickHandler(this, 0));
                pages.add(grid);
                // Makes the pager call getCount again, which now includes the appended page.
                notifyDataSetChanged();
                break;
            default:
                DesktopPager desktopPage = (DesktopPager)source;
                ArrayList pageViews = desktopPage.pageViews;
                GridPageLayout groupGrid = new GridPageLayout(Launcher.instance);
                groupGrid.setPadding(desktopPage.pagePaddingLeft, desktopPage.pagePaddingTop, desktopPage.pagePaddingRight, desktopPage.pagePaddingBottom);
                groupGrid.gridHeight = desktopPage.pageGridHeight;
                groupGrid.setGridSize(desktopPage.cols, desktopPage.rows);
                groupGrid.setShowGrid(true);
                groupGrid.setOnClickListener(new ClickAction(this, 8));
                groupGrid.setOnLongClickListener(new LongClickHandler(this, 3));
                pageViews.add(groupGrid);
                notifyDataSetChanged();
                break;
        }

    }

    /**
     * Starts with an empty page list; pages are appended afterwards through addItem.
     */
    public PageAdapter(Desktop desktop) {
        this.kind = 0;
        this.source = desktop;
        desktop.pageViews.clear();
    }

    public PageAdapter(DesktopPager pager) {
        this.kind = 1;
        this.source = pager;
        pager.pageViews.clear();
    }

    /**
     * Builds two pages into page.entries: a vertical RecyclerView of icon packs, and a page
     * holding a 3 by 4 colour grid above the view from createIconsView.
     */
    public PageAdapter(IconPackPage page) {
        this.kind = 3;
        this.source = page;
        page.entries.clear();
        ArrayList entries = page.entries;
        RelativeLayout firstView = new RelativeLayout(page.launcher);
        firstView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView listView = new RecyclerView(page.launcher, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        listView.setLayoutParams(lp);
        listView.setPadding(0, 0, 0, 0);
        listView.setHasFixedSize(true);
        firstView.addView(listView);
        LinearLayoutManager lm = new WrapContentGridLayoutManager(LinearLayout.VERTICAL);
        lm.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(lm);
        ArrayList icons = page.icons;
        ArrayList iconPacks = page.iconPacks;
        // The adapter is also stored on the page, so the page can reach it later.
        listView.setAdapter(page.adapter = new IconListAdapter(icons, iconPacks));

        entries.add(firstView);
        RelativeLayout secondView = new RelativeLayout(page.launcher);
        secondView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The 20 is in raw pixels, not dp.
        secondView.setPadding(0, 20, 0, 0);

        page.iconsLayout = new LinearLayout(page.launcher);
        int width = page.pageWidth;
        RelativeLayout.LayoutParams iconsLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        page.iconsLayout.setLayoutParams(iconsLayoutParams);
        page.iconsLayout.setOrientation(LinearLayout.VERTICAL);
        page.iconsLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewGroup parent = page.iconsLayout;
        // With a page width of 1000, iconSize is 900, defaultSize is 225 and layoutHeight is 225 /
        // 4 + 3 * 225 = 56 + 675 = 731.
        int iconSize = page.pageWidth * 90 / 100;
        int defaultSize = iconSize / 4;
        int layoutHeight = defaultSize / 4 + defaultSize * 3;
        Launcher launcher = page.launcher;
        List themes = page.themes;
        // page.icons must be non-empty with a GaugeConfig first, or this line throws.
        GaugeConfig config = (GaugeConfig) page.icons.get(0);
        ColorGridView grid = new ColorGridView(launcher);
        grid.themes = themes;
        // Three rows and four columns match the two loops below, which create 12 cells.
        grid.rows = 3;
        grid.columns = 4;
        grid.setWillNotDraw(false);
        grid.colors = new String[]{"3C3B3F", "605C3C"};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grid.paint = paint;
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        grid.highlightRect = new RectF();

        int verticalGap = Launcher.instance.screenWidth * 18 / 100;
        grid.cells = new ArrayList<>();
        grid.bounds = new RectF(0, 0, iconSize, layoutHeight);

        // The cells fill 85% of iconSize, centred by horizontalGap. Five gaps frame the four
        // columns. For iconSize 900: 765 inner, gap 67, slotSize 38.25, cell (765 - 191.25) / 4 =
        // 143.4375.
        int defaultIconSize = iconSize * 85 / 100;
        int horizontalGap = (iconSize - defaultIconSize) / 2;
        float innerWidth = defaultIconSize;
        float slotSize = 0.05f * innerWidth;
        float columns = 4;
        float slotInnerSize = (innerWidth - 5 * slotSize) / columns;

        // Four gaps frame the three rows. The content height is truncated, and the halving is
        // integer division. For the example: 153 + 430.3125 truncates to 583, (731 - 583) / 2 =
        // 74, and adding one gap gives 112.25.
        float verticalOffset = (layoutHeight - (int)(columns * slotSize + 3 * slotInnerSize)) / 2 + slotSize;

        // The cells are added row by row, so cell index = row * 4 + column, and left restarts at
        // the first gap for each row.
        for (int i = 0; i < 3; i++) {
            float left = horizontalGap + slotSize;
            for (int j = 0; j < 4; j++) {
                RectF rect = new RectF();
                rect.left = left;
                rect.top = verticalOffset;
                rect.right = left + slotInnerSize;
                rect.bottom = verticalOffset + slotInnerSize;
                grid.cells.add(rect);
                left = rect.right + slotSize;
            }
            verticalOffset = verticalOffset + slotInnerSize + slotSize;
        }

        grid.rects = new ArrayList<>();
        // Runs only after cells is filled and rects exists.
        grid.layoutCells();
        page.grid = grid;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(iconSize, layoutHeight);
        page.grid.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, 0, 0, 0);
        page.grid.setBackgroundColor(Color.TRANSPARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The grid goes in at index 0 and the icons view at index 1, so the grid sits on top in
        // the vertical layout.
        parent.addView(page.grid, 0);

        page.iconsLayout.addView(page.createIconsView(), 1);

        secondView.addView(page.iconsLayout);
        // Index 1 of entries, after the list page at index 0.
        entries.add(secondView);
    }

    /**
     * Appends to widgets without clearing the list, so page i shows the widget for app i only when
     * the list starts empty.
     */
    public PageAdapter(WidgetSource widgetPage) {
        this.kind = 4;
        this.source = widgetPage;
        // Builds one widget per app in the same order, so a widget's index matches its page index.
        // Each app's flags value is passed to createWidget as the id.
        for (int i = 0; i < widgetPage.apps.size(); i++) {
            ArrayList widgets = widgetPage.widgets;
            int id = ((AppEntry)widgetPage.apps.get(i)).flags;
            WidgetConfig config = WidgetSource.createConfig(widgetPage, (AppEntry)widgetPage.apps.get(i));
            // The id comes from the app's flags value and the config from createConfig for the
            // same app.
            BaseWidget widget = WidgetFactory.createWidget(id, (Context)widgetPage.context, config, true, true);
            widgets.add(widget);
        }
    }

}
