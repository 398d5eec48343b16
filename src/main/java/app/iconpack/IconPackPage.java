/*
 * Builds the icon-pack settings page as an overlay: a back-arrow row, a two-tab bar over a paged
 * view, and a hidden loading overlay, all inside the root view supplied by SettingsOverlay.
 * buildPage does the assembly, and createView and the PageAdapter given this page are how that
 * content is produced. createIconsView makes one selectable tile for the built-in system icons and
 * one for each installed app that answers any of three launcher theme intents, laid out in rows of
 * three. Tapping a tile passes its package and filter file name to a SelectionClickHandler. The
 * page also registers itself as the icon cache's callback target, so the cache can call back into
 * it once the page has been built.
 */
package app.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import actions.ActionListener;
import app.callbacks.CallbackDispatcher;
import config.GaugeConfig;
import app.desktop.PageAdapter;
import app.gauges.GaugeCatalog;
import app.handlers.SelectionClickHandler;
import app.iconpack.model.IconEntry;
import app.iconpack.model.IconPackRegistry;
import app.layouts.BarLayoutParams;
import pager.PagedLayout;
import app.settings.SettingsOverlay;
import app.tabs.Tab;
import app.tabs.TabBar;
import app.tabs.TabView;
import ui.input.AppContainer;
import ui.input.WidgetUtils;

public final class IconPackPage extends SettingsOverlay implements ActionListener {
    /**
     * Filled by IconPackRegistry.register in buildPage; a new list is made on every build.
     */
    public ArrayList iconPacks;
    public LinearLayout contentLayout;
    public LinearLayout iconsLayout;
    /**
     * Holds the 37 GaugeConfig items that addIcon creates for ids 0 through 36, in id order.
     */
    public ArrayList icons;
    public RelativeLayout iconsView;
    public final ArrayList entries = new ArrayList();
    public IconListAdapter adapter;
    /**
     * Installed icon packs as reported by the Launcher singleton when the page is built.
     */
    public List themes;
    /**
     * Built at the end of buildPage and left GONE until something makes it visible.
     */
    public RelativeLayout loadingOverlay;
    public ColorGridView grid;

    public final View buildPage() {
        // init runs first so that activity, root and the size and colour fields used below are set
        // before any view is made.
        this.init();
        // Registers this page as the Launcher's current page before any of its views exist.
        Launcher.instance.currentPage = this;

        // The list is replaced on each build, so calling buildPage again does not add the 37
        // entries twice.
        this.icons = new ArrayList();
        this.addIcon(0);
        this.addIcon(1);
        this.addIcon(2);
        this.addIcon(3);
        this.addIcon(4);
        this.addIcon(5);
        this.addIcon(6);
        this.addIcon(7);
        this.addIcon(8);
        this.addIcon(9);
        this.addIcon(10);
        this.addIcon(11);
        this.addIcon(12);
        this.addIcon(13);
        this.addIcon(14);
        this.addIcon(15);
        this.addIcon(16);
        this.addIcon(17);
        this.addIcon(18);
        this.addIcon(19);
        this.addIcon(20);
        this.addIcon(21);
        this.addIcon(22);
        this.addIcon(23);
        this.addIcon(24);
        this.addIcon(25);
        this.addIcon(26);
        this.addIcon(27);
        this.addIcon(28);
        this.addIcon(29);
        this.addIcon(30);
        this.addIcon(31);
        this.addIcon(32);
        this.addIcon(33);
        this.addIcon(34);
        this.addIcon(35);
        this.addIcon(36);

        // Read once here; later installs or removals are not picked up until the page is built
        // again.
        this.themes = Launcher.instance.getInstalledIconPacks();

        // The same new list goes into the field and the local, so the registry fills the one the
        // page keeps.
        ArrayList iconPacks = this.iconPacks = new ArrayList();

        IconPackRegistry.register(iconPacks);

        //The main layout
        this.contentLayout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.setLayoutParams(params);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Pushes the content below the header row by one row height plus the top offset.
        params.setMargins(0, this.rowHeight + this.topOffset, 0, 0);
        this.root.addView(this.contentLayout);


        //Back button
        this.addArrowRow(this.activity.getResources().getString(R.string.icon_pack));
        //Events
        this.arrowView.setOnClickListener( new IconPackClickListener(this, 0));

            // Tab bar height is 8% of the page height, so a 2000 px page gives a 160 px bar;
            // createTabView scales its parts from this value.
            final int modalTabHeight = this.pageHeight * 8 / 100;

            //Pages holder
            final PagedLayout vp = new PagedLayout(this.activity);
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            vlp.setMargins(0, 0, 0, 0);
            vp.setLayoutParams(vlp);
            // rowColor holds hex digits with no '#', so one is added for parseColor, which throws
            // on malformed text.
            vp.setBackgroundColor(Color.parseColor("#" + this.rowColor));
            vp.setOffscreenPageLimit(2); // Keep 2 pages in memory
            vp.setAdapter(new PageAdapter(this));
            vp.setCurrentItem(0);


            //Tabs holder
            com.google.android.material.appbar.AppBarLayout abl = new com.google.android.material.appbar.AppBarLayout(this.activity);
            // The bar spans the full page width and has the same 160 px-style height as the tabs
            // inside it.
            RelativeLayout.LayoutParams ablp = new RelativeLayout.LayoutParams(this.pageWidth, modalTabHeight);
            abl.setLayoutParams(ablp);
            // The bar is added before the pager, so in the vertical content layout the tabs sit
            // above the pages.
            abl.setBackgroundColor(Color.parseColor("#262626"));
            this.contentLayout.addView(abl);

    //Bottom
    this.contentLayout.addView(vp);

                //Tabs control
                final TabBar tabLy = new TabBar(this.activity);
                // setupWithViewPager creates one tab per adapter page, which is why tabAt(0) and
                // tabAt(1) are expected to exist below.
                tabLy.setLayoutParams(new BarLayoutParams(modalTabHeight));
                tabLy.setSelectedTabIndicatorHeight(0); // Set the height to 0 to remove the indicator line
                tabLy.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                tabLy.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT)); // Disable ripple effect
                tabLy.setBackgroundColor(Color.TRANSPARENT);
                tabLy.setupWithViewPager(vp);
                abl.addView(tabLy);


            // Each tab gets its custom view after the bar is built; the view is refreshed and its
            // selected state is copied from its bound tab.
            Tab tab0 = tabLy.tabAt(0);
            tab0.customView = this.createTabView(modalTabHeight, R.drawable.icon_packs, this.activity.getString(R.string.icon_pack_studio));
            TabView tabView0 = tab0.view;
            // tab.view can be null, in which case the custom view is only stored and no refresh or
            // selection sync happens.
            if (tabView0 != null) {
                tabView0.update();
                Tab boundTab0 = tabView0.tab;
                tabView0.setSelected(boundTab0 != null && boundTab0.isSelected());
            }
            Tab tab1 = tabLy.tabAt(1);
            tab1.customView = this.createTabView(modalTabHeight, R.drawable.other_icon_packs, this.activity.getString(R.string.other_icon_pack));
            TabView tabView1 = tab1.view;
            if (tabView1 != null) {
                tabView1.update();
                Tab boundTab1 = tabView1.tab;
                tabView1.setSelected(boundTab1 != null && boundTab1.isSelected());
            }

            // Applies the rounded highlight to whichever tab is selected now; the tab-select
            // listener below is built with this page, the bar and code 1.
            this.updateTabStyles(tabLy);

            //Tab selected
            tabLy.addOnTabSelectedListener(new IconPackTabSelectListener(this, tabLy, 1));

    // The overlay colour is rowColor with a BF alpha prefix, so it tints the page at about 75%
    // opacity rather than hiding it.
    this.loadingOverlay = WidgetUtils.createLoadingOverlay(this.activity, this.pageWidth, this.margin, this.activity.getResources().getString(R.string.please_wait), "#BF" + this.rowColor, "#" + this.textColor);
    this.root.addView(this.loadingOverlay);
    // The overlay is in the view tree but GONE, so it takes no space and gets no touches until it
    // is shown.
    this.loadingOverlay.setVisibility(View.GONE);

    // Replaces whatever callback the shared icon cache held, so the most recently built page gets
    // its events.
    AppContainer.getInstance().iconCache.callback = new CallbackDispatcher(this, 4);

    return this.root;
    }

    @Override
    public View createView() {
        return buildPage();
    }

    @Override
    public final boolean onBackPressed() {
        // Closing is left to WidgetUtils; returning true tells the caller the back press was
        // consumed.
        WidgetUtils.closeCurrentPage();
        return true;
    }

    public final void addIcon(final int iconId) {
        // Each id is turned into a config by GaugeCatalog, and the list keeps the order of the
        // calls.
        GaugeConfig item = GaugeCatalog.create(iconId);
        this.icons.add(item);
    }

    public final LinearLayout createTabView(final int modalTabHeight, final int tabIconId, final String tabName) {
        LinearLayout tabLayout = new LinearLayout(this.activity);
        // The tab view is 85% of the bar height; with a 160 px bar that is 136 px.
        int tabLayoutHeight = modalTabHeight * 85 / 100;
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabLayoutHeight));
        tabLayout.setGravity(Gravity.CENTER);
        tabLayout.setOrientation(LinearLayout.VERTICAL);


            // With a 160 px bar this is 48 px, so the icon is 48x48 and its background box below
            // is 144 wide by 72 high.
            final int width = modalTabHeight * 30 / 100 ;

            //Background view
            RelativeLayout btnLayout = new RelativeLayout(this.activity);
            // The background box is child 0 of the tab layout; updateTabStyles depends on that
            // position to find it.
            btnLayout.setLayoutParams(new RelativeLayout.LayoutParams(width * 3, width * 150 / 100));
            tabLayout.addView(btnLayout);
            btnLayout.setGravity(Gravity.CENTER);

            ImageView tabIcon = new ImageView(this.activity);
            tabIcon.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            tabIcon.setImageResource(tabIconId);
            btnLayout.addView(tabIcon);

            TextView tabText = new TextView(this.activity);
            tabText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            tabText.setText(tabName);
            // Label text is fixed white at size 9; the typeface is set again after styling so the
            // page typeface is the one that holds.
            WidgetUtils.styleText(tabText, 9, 0, "ffffff", typeface, 0);
            tabText.setGravity(Gravity.CENTER);
            tabText.setPadding(0, 5, 0, 0);
            tabLayout.addView(tabText);
            tabText.setTypeface(typeface);
        return tabLayout;
    }

    public final void updateTabStyles(TabBar tabLy) {
        for (int i = 0; i < tabLy.getTabCount(); i++) {
            Tab tab = tabLy.tabAt(i);
            // Tabs without a LinearLayout custom view are skipped, so the cast to RelativeLayout
            // below runs only on views built by createTabView.
            if (tab != null && tab.customView instanceof LinearLayout) {
                LinearLayout tabLayout = (LinearLayout) tab.customView;
                RelativeLayout btnLayout = (RelativeLayout) tabLayout.getChildAt(0);
                if (tab.isSelected()) {
                    // The selected tab gets a dark 181818 fill; the others get a fully transparent
                    // fill. Both use a corner radius of five margins.
                    WidgetUtils.setRoundedBackground(btnLayout, "181818", "00000000", 0, margin * 5);
                } else {
                    WidgetUtils.setRoundedBackground(btnLayout, "00000000", "00000000", 0, margin * 5);
                }
            }
        }
    }

    public final RelativeLayout createIconsView() {
        // the main layout which will contain all widgets behind another.
            this.iconsView = new RelativeLayout(this.activity);
            RelativeLayout.LayoutParams palp = new RelativeLayout.LayoutParams(this.pageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.iconsView.setBackgroundColor(Color.TRANSPARENT);
            this.iconsView.setLayoutParams(palp);

            //system default icon pack
            ArrayList<IconEntry> items = new ArrayList<>();
            // The first entry is always the built-in system option, so the list is never empty and
            // the grid always has at least one tile.
            String iconLabel = this.activity.getResources().getString(R.string.system_icon);
            Bitmap iconBmp = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_default_icon_pack);
            IconEntry item = new IconEntry();
            item.label = iconLabel;
            // SYSTEM is the package value matched against the selected icon pack to tick this
            // tile, and it is passed to the click handler.
            item.packageName = "SYSTEM";
            item.filterFile = "appfilter.xml";
            item.icon = iconBmp;
            items.add(item);


                Context ctx = this.activity;

                // List to store APK information
                HashMap foundAppIcons = new HashMap();

                // Query installed apps for icon-related intents
                PackageManager pm = ctx.getPackageManager();
                // Each of the three queries asks the platform for activities that declare a
                // third-party launcher's icon theme action.
                Intent intent = new Intent("org.adw.launcher.THEMES");

                //Adw launcher
                List resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);

                //Go launcher
                List goLauncherList = pm.queryIntentActivities(new Intent("com.gau.go.launcherex.themeObject"), PackageManager.GET_META_DATA);

                //TeslaCoil
                List teslaCoilList = pm.queryIntentActivities(new Intent("com.teslacoilsw.launcher.THEME"), PackageManager.GET_META_DATA);

                // The results are merged into one list; an app that answers several actions
                // appears several times here until the map below merges them.
                ArrayList preFiltered = new ArrayList(resolveInfos);
                preFiltered.addAll(goLauncherList);
                preFiltered.addAll(teslaCoilList);

                // Filter each APK
                ApplicationInfo appInfo;
                // A failed application lookup is only logged, and that candidate is dropped from
                // the map.
                for (Object candidate : preFiltered) {
                    IconPackMarker marker = new IconPackMarker();

                    ResolveInfo info = (ResolveInfo) candidate;
                    try {
                        appInfo = pm.getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA);

                        ctx.getPackageManager().getApplicationLabel(appInfo).toString();

                        // adding apk information by PackageName/ClassName
                        foundAppIcons.put(info.activityInfo.packageName + "/" + info.activityInfo.name, marker);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }


                // Map keys are package/class strings, so an activity found by more than one query
                // gives only one tile; HashMap order is unspecified, so tile order is not fixed.
                Iterator it = foundAppIcons.entrySet().iterator();


                PackageManager packageManager = this.activity.getPackageManager();
                while (it.hasNext()) {
                    Object next = it.next();
                    String key = ((Map.Entry) next).getKey().toString();
                    String[] parts = key.split("/");
                    // Keys without a slash are skipped; for com.x/com.x.Theme the parts are com.x
                    // and com.x.Theme.
                    if (parts.length >= 2) {
                        String packageName = parts[0];

                        //We need to get back the class name
                        String className = parts[1];
                        Drawable drawable = null;
                        // Application info instance for getting the application name
                        appInfo = null;
                        String name = null;
                        try {
                            //Get the application info from the regular native package manager
                            appInfo = packageManager.getApplicationInfo(packageName.split("/")[0], 0);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        // If the package lookup fails, the tile still appears with the label
                        // (unknown).
                        if (appInfo != null) {
                            name = packageManager.getApplicationLabel(appInfo).toString();
                        } else {
                            name = "(unknown)";
                        }
                        //get assigned appfilter icon
                        // The cache key uses the same package/class form as the map key.
                        Bitmap icon = AppContainer.getInstance().iconCache.getCachedIcon(packageName + "/" + className);
                        //if not exist we try to get it from the apk package
                        if (icon == null) {
                            // A missing cached icon falls back to the app's own launcher icon,
                            // converted to a bitmap by WidgetUtils.
                            try {
                                //Also we boot the apk icon (good or ugly non mater just display it)
                                drawable = this.activity.getPackageManager().getApplicationIcon(packageName);
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                            //define it default icon
                            icon = WidgetUtils.drawableToBitmap(drawable);
                        }
                        // Add icon
                        IconEntry entry = new IconEntry();
                        // Every installed pack uses appfilter.xml as its filter file, the same as
                        // the system entry.
                        entry.label = name;
                        entry.packageName = packageName;
                        entry.filterFile = "appfilter.xml";
                        entry.icon = icon;
                        items.add(entry);
                    }
                }

        // main scroll layer
        ScrollView scrollView = new ScrollView(this.activity);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(this.pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(llp);
        this.iconsView.addView(scrollView);

        // main linear layout inside scroll layer
        LinearLayout listLayout = new LinearLayout(this.activity);
        listLayout.setLayoutParams(new LinearLayout.LayoutParams(this.pageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setPadding(0, WidgetUtils.dpToPx(10.0f), 0, 0);
        listLayout.setBackgroundColor(Color.TRANSPARENT);
        scrollView.addView(listLayout);

        // size of the icon image inside each item box
        final int iconWidth = pageWidth / 10;

        // Columns are fixed at three. colWidth below also divides by three, so the two values must
        // change together.
        int colNum = 3;

        // index of the next item to place, carried across rows
        int itemIndex = 0;

        // one row per item; rows past the last item stay empty
        for (int line = 0; line < items.size(); ++line) {
            // Every row adds three cells, so row r holds items 3r to 3r+2. With four items, row 0
            // has items 0 to 2, row 1 has item 3, and rows 2 and 3 are empty.
            LinearLayout lineLayout = new LinearLayout(this.activity);  // Define a linear layout
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(this.pageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineLayout.setLayoutParams(lllp);
            lineLayout.setBackgroundColor(Color.TRANSPARENT);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            listLayout.addView(lineLayout);

            // the width of each column (we assume a 3 column grid)
            int colWidth = this.pageWidth / 3;
            // On a 1080 px page each column is 360 px wide, the icon is 108 px, and a tile is two
            // margins plus 216 px high.
            int itemHeight = this.margin * 2 + this.pageWidth / 5;
            // add exactly colNum (3 columns)
            for (int column = 0; column < colNum; ++column) {

                // skip cells past the last item
                if (itemIndex < items.size()) {

                    // The package and filter file name are read now because the click handler
                    // built at the end of this cell needs them.
                    String pName = items.get(itemIndex).packageName;
                    String xmlFileName = items.get(itemIndex).filterFile;

                    // The main frame contains all other element for this icon box
                    RelativeLayout iconBoxLayout = new RelativeLayout(this.activity);
                    RelativeLayout.LayoutParams iblp = new RelativeLayout.LayoutParams(colWidth, itemHeight);
                    iconBoxLayout.setLayoutParams(iblp);
                    lineLayout.addView(iconBoxLayout);
                    iconBoxLayout.setBackgroundColor(Color.TRANSPARENT);

                    // draw icons on top down line to line and col to col
                    ImageView imageLayout = new ImageView(this.activity);
                    // The icon is square, centered, and pinned to the top of its tile.
                    RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
                    imageLayout.setLayoutParams(ilp);
                    ilp.addRule(RelativeLayout.CENTER_HORIZONTAL);  // Center image horizontally
                    ilp.addRule(RelativeLayout.ALIGN_PARENT_TOP);   // Align image to top
                    imageLayout.setImageBitmap(items.get(itemIndex).icon);
                    iconBoxLayout.addView(imageLayout);


                    TextView label = new TextView(this.activity);
                    RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(
                            colWidth, iconWidth * 70 / 100);
                    llp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The label starts half a margin below the icon and is 70% of the icon width
                    // tall, 75 px for a 108 px icon.
                    llp2.setMargins(0, this.margin / 2 + iconWidth, 0, 0);
                    label.setLayoutParams(llp2);
                    label.setText(items.get(itemIndex).label);
                    label.setGravity(Gravity.CENTER);
                    iconBoxLayout.addView(label);
                    WidgetUtils.styleText(label, 11, this.fontSize, this.textColor, this.typeface, 0);


                    //Selection check image
                    ImageView selected = new ImageView(this.activity);
                    int checkSize = iconWidth / 2;
                    llp2 = new RelativeLayout.LayoutParams(checkSize, checkSize);
                    llp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The check mark is half the icon width (54 px for a 108 px icon) and sits one
                    // check height further down than the label's top.
                    llp2.setMargins(0, this.margin / 2 + iconWidth + checkSize, 0, 0);
                    selected.setLayoutParams(llp2);
                    selected.setImageResource(R.drawable.right_check);
                    selected.setColorFilter(Color.parseColor("#" + this.textColor));

                    // The tick shows only on the tile whose package matches the selected pack,
                    // such as SYSTEM for the built-in entry; INVISIBLE keeps its space so tiles
                    // stay aligned.
                    if (pName.equals(Launcher.instance.getSelectedIconPack())) {
                        selected.setVisibility(View.VISIBLE);
                    } else {
                        selected.setVisibility(View.INVISIBLE);
                    }

                    iconBoxLayout.addView(selected);

                    // The click handler gets this page, the tile's package and filter file name,
                    // and the code 1.
                    iconBoxLayout.setOnClickListener( new SelectionClickHandler(this, pName,
                            xmlFileName, 1));

                }
                // The index advances for empty cells too, which keeps every row exactly three
                // items apart.
                itemIndex++;
            }
        }

        // display a message when there's no icon
        if (items.size() < 2) {
            // Runs when only the system entry exists, meaning no installed icon pack was found; a
            // help text is added, followed by an underlined header.
            TextView label = new TextView(this.activity);
            RelativeLayout.LayoutParams lpv = new RelativeLayout.LayoutParams(this.pageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(lpv);
            label.setPadding(this.pageWidth / 15, WidgetUtils.dpToPx(5.0f), this.pageWidth / 15, 0);
            helpers.ViewUtils.setTextResource(this.activity, R.string.no_iconpack, label);
            label.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.activity.getResources().getDisplayMetrics()), 0.8f);
            label.setTextColor(Color.parseColor("#" + this.textColor));
            label.setBackgroundColor(Color.TRANSPARENT);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            listLayout.addView(label);
            WidgetUtils.styleText(label, 12, this.fontSize, this.textColor, this.typeface, 0);
            label.setMaxLines(Integer.MAX_VALUE);

            TextView header = new TextView(this.activity);
            header.setLayoutParams(lpv);
            header.setPadding(this.pageWidth / 15, this.pageWidth / 25, this.pageWidth / 15, WidgetUtils.dpToPx(5.0f));
            header.setText(this.activity.getResources().getString(R.string.icon_pack));
            header.setBackgroundColor(Color.TRANSPARENT);
            header.setEllipsize(TextUtils.TruncateAt.END);
            header.setMaxLines(1);
            header.setPaintFlags(header.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            listLayout.addView(header);
            WidgetUtils.styleText(header, 12, this.fontSize, this.textColor, this.typeface, 1);
            // The header is the only tappable view in this message, and it uses click code 1; the
            // back arrow uses code 0.
            header.setOnClickListener(new IconPackClickListener(this, 1));
        }
        return this.iconsView;
    }

    @Override
    public final boolean handleHome() {
        return false;
    }
}
