/*
 * Builds and runs the whole home screen inside one activity. onCreate follows a fixed order:
 * preferences, the item store (which sets the column count), sizes and views computed from that
 * count, the swipe panels, the stored items, the folder overlay, the edge strips and the drag
 * targets. Each step uses fields the earlier ones set. Most state is public fields that the views,
 * drag handlers and settings pages read and write. The static instance, pageStack and itemDatabase
 * let code without a reference reach it. Between onStart and onStop a WidgetFeeder passes
 * broadcasts to the widgets, and Back and Home go to currentPage first.
 */
package com.brisatec.winterwavelauncher;

import android.animation.ObjectAnimator;
import items.ItemViewFactory;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import actions.ActionListener;
import actions.ClickAction;
import app.brightness.LauncherClickListener;
import app.desktop.AnimatedItemView;
import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.GridPageLayout;
import app.desktop.HomePager;
import app.desktop.IconButtonView;
import app.desktop.LongClickHandler;
import app.desktop.PageAdapter;
import app.desktop.PageChangeHandler;
import app.desktop.PagesAdapter;
import app.desktop.PendingItemResultHandler;
import app.desktop.WidgetContainer;
import app.desktop.DesktopPager;
import app.desktop.FolderView;
import app.desktop.GroupBackground;
import app.iconpack.IconPackApplier;
import app.iconpack.model.IconEntry;
import app.settings.PageEntry;
import base.WidgetFeeder;
import com.brisatec.winterwavelauncher.util.AppObj;
import controls.ControlCentre;
import language.LanguageAdapter;
import launcher.drag.DragController;
import launcher.drag.DragHandleListener;
import launcher.drag.DragHandler;
import launcher.drag.GroupDesktopDragListener;
import launcher.drag.LauncherDragOptions;
import launcher.layout.LayoutPageVariant;
import music.SongListBuilder;
import overlay.OverlayPage;
import panel.BottomPanel;
import panel.PanelAnimListener;
import panel.SlidingPanel;
import search.SearchPanel;
import theme.ColorConstants;
import ui.input.AppContainer;
import ui.input.FontTargets;
import ui.input.ItemType;
import ui.input.PreferenceHelper;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import views.LauncherViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The home-screen activity.
 */
public class Launcher extends Activity {
    /**
     * Set in onCreate; Companion.getINSTANCE returns it. Being static, it keeps pointing at the
     * last created launcher.
     */
    public static Launcher instance;
    /**
     * Gives static access to the current launcher and the item store.
     */
    public static final Companion Companion = new Companion();

    /** The root view: the drag layer that holds the home pager, the popup and the drag overlay. */
    public LauncherBaseView baseView;
    /** The home page's indicator and the page controller. */
    public LauncherViews views = new LauncherViews();
    /** The outer pager: the widget page (when there is one), then the home page. */
    public HomePager pager;
    /** The paged desktop of the home page, and the dock under it. */
    public Desktop desktop;
    public DockView dock;
    /** The home page, and the widget page left of it (null when there is none). */
    public RelativeLayout homePage;
    public RelativeLayout extraPage;
    /** The item grid of the widget page. */
    public WidgetContainer widgetContainer;

    /** Screen size, and the status and navigation bar heights, in px. */
    public int screenWidth;
    public int screenHeight;
    public int topInset;
    public int bottomInset;
    /** Desktop grid: columns and rows of cells. */
    public int columns;
    public int rows;
    /** Side of a desktop cell. */
    public int cellSize;
    /** Side of an app icon. */
    public int iconSize;
    /** Gap around an icon across its cell, and the height of a cell (the long-press popup's anchors). */
    public int iconGap;
    public int cellHeight;
    /** Typeface of icon labels and launcher texts. */
    public Typeface typeface = Typeface.DEFAULT;
    /** The font-size step the user chose: 0 small, 1 medium, 2 large. */
    public int fontSize;
    /** Shakes of edit mode: icons, small items (folders, 1-2 cell widgets), wide widgets. */
    public Animation iconShakeAnim;
    public Animation smallShakeAnim;
    public Animation largeShakeAnim;
    /** Blurred wallpaper behind the home page, and its bitmap (null when none is stored). */
    public ImageView blurView;
    public Bitmap blurredWallpaper;
    /** Holder of the dock; no outer paging starts below its top. */
    public View dockContainer;
    /** Hint and tip overlays of the home page (hidden unless shown). */
    public View hintView;
    public View tipView;

    /** Panel a swipe up on the home page opens. */
    public SlidingPanel slidingPanel;
    /** Panel a swipe down on the home page opens; it holds the search panel. */
    public BottomPanel bottomPanel;
    /** Closed position of the sliding panel (the screen height); the bottom panel rests at its negative. */
    public float panelOffset;
    /** The overlay WidgetUtils.showOverlay put over the launcher, null when none. */
    public View overlayView;
    /** The page or overlay that Back and Home reach first, null when none. */
    public ActionListener currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so any code reached through Launcher.instance during the build finds this
        // activity.
        instance = this;
        // Created before anything below reads AppContainer.getInstance().
        new AppContainer((AppObj) getApplication());
        LanguageAdapter.applyLocale(this);
        loadSettings();
        // No settings page is open in a new launcher.
        pageStack.clear();
        // Must come before buildHomeScreen: openStore sets columns, and computeSizes divides the
        // screen width by it.
        openStore();
        createShakeAnims();
        // Computes rows, which loadItems needs to turn negative y values into rows.
        buildHomeScreen();
        // Needs baseView, ccButton and screenHeight from the build. The panels are added after the
        // pager, so they draw above it.
        createPanels();
        loadItems();
        // Puts the items just read by loadItems into the views built above.
        placeItems();
        // Added to baseView after the panels, so an open folder covers them.
        createFolderView();
        createDragEdges();
        // Last, because it registers its targets with baseView and applies the lock once every
        // view exists.
        setupDragTargets();
    }

    /**
     * Widgets call this as they are built, to be sure the launcher is there; it is fully set up in
     * onCreate, so nothing is left to do.
     */
    public void initialize() {
    }

    /** Feeds the widgets time, date and battery broadcasts while the launcher is started. */
    public WidgetFeeder widgetFeeder;

    @Override
    protected void onStart() {
        super.onStart();
        // A new feeder on each start; onStop unregisters exactly this instance.
        widgetFeeder = new WidgetFeeder(this);
        // The sticky battery broadcast arrives at once; time and date may have moved on meanwhile.
        registerReceiver(widgetFeeder, WidgetFeeder.filter());
        // Register first, then refresh by hand, so no tick falls between the two.
        WidgetFeeder.dispatchTimeTick(this);
        WidgetFeeder.dispatchDateChanged(this);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(widgetFeeder);
        widgetFeeder = null;
        super.onStop();
    }

    /** Audio read access asked for by the music widget: with it, the song list is stored. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's grant is checked; a denial leaves the song list unsaved.
        if (requestCode == 23 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WidgetUtils.saveString(new SongListBuilder().toJson(
                    AppContainer.getInstance().musicController.songList), "SONG_LIST");
        }
    }

    /**
     * The endless back-and-forth tilts of edit mode; wider items tilt less and slower.
     */
    private void createShakeAnims() {
        // For example, an icon swings between -3 and 3 degrees over 110 ms each way.
        iconShakeAnim = shake(3.0F, 110L);
        smallShakeAnim = shake(2.0F, 130L);
        largeShakeAnim = shake(1.0F, 150L);
    }

    private static Animation shake(float degrees, long duration) {
        // Pivot at the view's centre, so the item rocks in place.
        RotateAnimation shake = new RotateAnimation(-degrees, degrees,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shake.setDuration(duration);
        // Infinite and reversing, so the swing goes back and forth until exitEditMode stops the
        // grids' animations.
        shake.setRepeatCount(Animation.INFINITE);
        shake.setRepeatMode(Animation.REVERSE);
        return shake;
    }

    /** Request code of the system uninstaller started from the long-press menu. */
    public static final int REQUEST_UNINSTALL = 83;
    /** The item whose app the uninstaller was asked to remove. */
    public WidgetConfig pendingItem;

    /**
     * The swipe panels over the home page: the sliding panel rests below the screen, the panel
     * with the search box above it. The control-centre button opens the control centre (its
     * visibility is set with the home page's buttons).
     */
    private void createPanels() {
        // The sliding panel rests exactly one screen height below; the bottom panel rests one
        // screen height above.
        panelOffset = screenHeight;
        slidingPanel = new SlidingPanel(this, panelOffset);
        slidingPanel.setBackgroundColor(Color.parseColor("#E6202024"));
        // Taps on the panel's empty area are handled here, so they do not fall through to the home
        // page behind it.
        slidingPanel.setOnClickListener(new LauncherClickListener(1));
        baseView.addView(slidingPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bottomPanel = new BottomPanel(this, panelOffset, new SearchPanel(this));
        bottomPanel.setBackgroundColor(Color.parseColor("#E6202024"));
        bottomPanel.setOnClickListener(new LauncherClickListener(2));
        baseView.addView(bottomPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The button exists already, because buildHomeScreen runs before this.
        ccButton.setOnClickListener(v -> ControlCentre.show());
    }

    /**
     * Called when a swipe panel has settled: the interaction lock is held while one of them is
     * open, so no swipe starts and no drop lands behind it.
     */
    public void updatePanelLock() {
        // A panel counts as open only when its y is exactly 0; a panel partly slid in does not.
        boolean open = slidingPanel.getY() == 0.0F || bottomPanel.getY() == 0.0F;
        // The isHeldByCurrentThread checks keep the hold count at one. ReentrantLock counts each
        // lock, so a second lock would need two unlocks.
        if (open && !interactionLock.isHeldByCurrentThread()) {
            interactionLock.lock();
        } else if (!open && interactionLock.isHeldByCurrentThread()) {
            interactionLock.unlock();
        }
    }

    /** The grids that hold the home screen's items: every desktop page, the dock and the widget screen. */
    public List<GridPageLayout> itemGrids() {
        // A new list on each call, so callers may add to it, as DelayedRunnable.viewOf does with
        // the folder pages.
        List<GridPageLayout> grids = new ArrayList<>(desktop.getPageViewList());
        grids.add(dock);
        grids.add(widgetContainer);
        return grids;
    }

    /**
     * Edit mode: every item of the desktop, the dock and the widget screen shakes (except, the
     * item being dragged) and icons show their remove badge; an open folder shows its name editor.
     */
    public void enableEditMode(View except) {
        baseView.setInEditMode(true);
        if (folderView.editing) {
            folderView.startEditing();
        }
        for (GridPageLayout grid : itemGrids()) {
            // except is the dragged item's view, which is left still.
            grid.startJiggle(except);
        }
    }

    /**
     * Leaves edit mode: the shaking and the remove badges stop; an open folder shows its name label.
     */
    public void exitEditMode() {
        baseView.setInEditMode(false);
        if (folderView.editing) {
            folderView.stopEditing();
        }
        for (GridPageLayout grid : itemGrids()) {
            grid.stopAnimations();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the uninstall request is handled here; any other result reaches only the
        // superclass.
        if (requestCode == REQUEST_UNINSTALL) {
            new PendingItemResultHandler(this).onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    /**
     * Takes away the overlay WidgetUtils.showOverlay put up, if any.
     */
    public void hideOverlay() {
        if (overlayView != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            overlayView = null;
            // When the overlay was the current page, Back and Home go back to the page under it.
            if (currentPage instanceof OverlayPage) {
                currentPage = ((OverlayPage) currentPage).under;
            }
        }
    }

    /** Whether the home page shows the plain wallpaper instead of the blurred one. */
    public boolean blurDisabled;

    public boolean isBlurDisabled() {
        return blurDisabled;
    }

    /** Colour of icon labels, hex without '#'. */
    public String getLabelColor() {
        // White when no label colour has been stored.
        return AppContainer.getInstance().preferences.getString(R.string.pref_key__label_color, "FFFFFF");
    }

    public int getColumnCount() {
        return columns;
    }

    /**
     * Slides away whichever swipe panel is open.
     */
    public void hidePanel() {
        // Any y below its rest position means the panel is at least partly shown; it animates from
        // where it is to panelOffset.
        if (slidingPanel.getY() < panelOffset) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidingPanel, "translationY", slidingPanel.getY(), panelOffset);
            animator.setDuration(250L);
            animator.addListener(new PanelAnimListener(slidingPanel, 1));
            // Marked as animating before the animator starts.
            slidingPanel.animating = true;
            animator.start();
        }
        // The bottom panel rests at -panelOffset, so a larger y means it is showing.
        if (bottomPanel.getY() > -panelOffset) {
            // through the search panel, so the keyboard goes and the box is cleared (DelayedTask code 17)
            bottomPanel.post(new tasks.DelayedTask(bottomPanel.searchPanel, 17));
        }
    }

    // ---- Settings pages ----

    /** Open settings pages, oldest first (PageEntry); WidgetUtils.callFragment pushes. */
    public static Stack pageStack = new Stack();
    /** Layer over the launcher that shows the top settings page, null when none is open. */
    public FrameLayout pageLayer;
    /** Text colour of the settings pages, hex without '#'. */
    public String textColorHex = ColorConstants.textColor;
    /** Home-screen control-centre and settings buttons (IconButtonView), set by whoever builds them. */
    public View ccButton;
    public View settingButton;
    /**
     * Mirrors the stored setting; applyButtonVisibility refreshes it.
     */
    public boolean ccButtonVisible = true;
    /** Extra dp of app-list labels: 2 per font-size step (fontSize). */
    public int textSizeOffset;
    /** Whether notification badges show their count, not only a dot. */
    public boolean showBadgeCount;

    /** Accent colour (badges), hex without '#'. */
    public String getAccentColorHex() {
        return AppContainer.getInstance().preferences.getString(R.string.pref_key__accent_color, ColorConstants.accentColor);
    }

    /** Whether a settings page shows its in-page popup layer. */
    public boolean overlayShown;

    /** The launcher's settings store. */
    public PreferenceHelper getSettings() {
        return AppContainer.getInstance().preferences;
    }

    /** Shows or hides the home screen's control-centre and settings buttons as the settings say. */
    public void applyButtonVisibility() {
        PreferenceHelper prefs = AppContainer.getInstance().preferences;
        // Both buttons show when nothing is stored.
        ccButtonVisible = prefs.getBoolean(R.string.pref_key__is_cc_action_button_visible, true);
        ccButton.setVisibility(ccButtonVisible ? View.VISIBLE : View.INVISIBLE);
        settingButton.setVisibility(prefs.getBoolean(R.string.pref_key__is_setting_action_button_visible, true)
                ? View.VISIBLE : View.INVISIBLE);
    }

    /** Reads the stored font size, theme colour, desktop lock and settings palette. */
    public void loadSettings() {
        PreferenceHelper prefs = AppContainer.getInstance().preferences;
        fontSize = prefs.getInt(R.string.pref_key__font_size, 0);
        // For example, fontSize 2 gives 4 dp more on app-list labels.
        textSizeOffset = 2 * fontSize;
        ColorConstants.themeColor = prefs.getString(R.string.pref_key__theme_color, "1BA1E2");
        prefs.desktopLocked = prefs.getBoolean(R.string.pref_key__desktop_locked, false);
        // Dark is the default when nothing is stored; isDarkMode reads the same key with the same
        // default.
        if (prefs.getBoolean(R.string.pref_key__dark_mode, true)) {
            WidgetUtils.applyDarkTheme();
        } else {
            WidgetUtils.applyLightTheme();
        }
    }

    public void onOverlayShown() {
        overlayShown = true;
    }

    public void onOverlayHidden() {
        overlayShown = false;
    }

    /** Closes every settings page. */
    public void closeSettings() {
        pageStack.clear();
        // The layer may already be detached, or was never attached, so the parent is checked
        // first.
        if (pageLayer != null && pageLayer.getParent() != null) {
            ((ViewGroup) pageLayer.getParent()).removeView(pageLayer);
        }
        pageLayer = null;
        // With no page current, Back does nothing and Home goes straight to goHome.
        currentPage = null;
    }

    /** Back to the home screen: settings and overlays close. */
    public void goHome() {
        closeSettings();
        hideOverlay();
    }

    /** Starts the launcher afresh (after a language change); the change flag is cleared. */
    public void restart() {
        // Cleared before recreate, so the new launcher starts with the flag off.
        AppContainer.getInstance().preferences.putBoolean(R.string.pref_key__is_language_changed, false);
        closeSettings();
        recreate();
    }

    /** Ends the task shortly after a reload and starts the launcher afresh. */
    public void killTaskDelayed() {
        // Posted to the main looper so that restart, and its recreate, run on the UI thread after
        // the 500 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                restart();
            }
        }, 500L);
    }

    /** Redraws every view of the launcher, e.g. after a font size or icon pack change. */
    public void refreshViews() {
        refreshTree(getWindow().getDecorView());
    }

    private static void refreshTree(View view) {
        // Layout and redraw are requested on every view, depth first, from the window's decor view
        // down.
        view.requestLayout();
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshTree(group.getChildAt(i));
            }
        }
    }

    /** The chosen icon pack: "SYSTEM", a pack's package or a built-in design "STUDIO:<id>". */
    public String getSelectedIconPack() {
        return AppContainer.getInstance().preferences.getString(R.string.pref_key__icon_pack, "SYSTEM");
    }

    /** Number of the wallpaper chosen on the wallpaper page, 0 when none. */
    public int getWallpaperNumber() {
        return AppContainer.getInstance().preferences.getInt(R.string.pref_key__wallpaper_number, 0);
    }

    /** The icon packs installed on the device (IconEntry). */
    public List getInstalledIconPacks() {
        return IconPackApplier.findInstalledPacks(this);
    }

    /** Back reaches the current page first. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so with no current page Back does nothing and the
        // launcher stays.
        ActionListener page = currentPage;
        if (page != null) {
            page.onBackPressed();
        }
    }

    /** Home (the launcher started again as home) reaches the current page first, else goes home. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only home intents are handled; any other new intent is ignored.
        if (Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_HOME)) {
            ActionListener page = currentPage;
            // A page that returns false from handleHome, or no page at all, leads to goHome.
            if (page == null || !page.handleHome()) {
                goHome();
            }
        }
    }

    /** Drop targets at the screen edges: left of the desktop, right of the widget screen, right of the desktop. */
    public View leftDragView;
    public View rightDragView;
    public View rightDragHandle;
    /** While it is held, drops on the desktop and the dock are ignored. */
    public final ReentrantLock interactionLock = new ReentrantLock();

    // ---- Drag and drop, and the folder overlay ----

    /** The drop targets of a drag and the desktop lock; null until setupDragTargets has run. */
    public DragController dragController;
    /** The overlay that shows an open folder. */
    public FolderView folderView;

    /** Whether the launcher's surfaces are dark. */
    public boolean isDarkMode() {
        return AppContainer.getInstance().preferences.getBoolean(R.string.pref_key__dark_mode, true);
    }

    /** The blurred wallpaper the blur view shows and an open folder lies over. */
    public Bitmap getBackgroundBitmap() {
        return blurredWallpaper;
    }

    /** The view behind an open folder's pages, cleared when the folder closes. */
    public View getBackgroundView() {
        return folderView;
    }

    /** Margin of the folder name editor from the screen's sides. */
    public int getSideMargin() {
        // With a 216 px cell the editor stays 108 px from each side.
        return cellSize / 2;
    }

    /**
     * Builds the folder overlay over the whole screen: the blurred backdrop (a tap on it closes the
     * folder), the rounded background with the pager of 3 x 3 pages and its page dots, the name
     * label and its editor above it, and the page-turn handles at its sides.
     */
    private void createFolderView() {
        FolderView folder = new FolderView(this);
        folder.setVisibility(View.INVISIBLE);
        folder.setOnClickListener(folder);
        // With a 216 px cell: spacing 36, page side 3 × 252 = 756 px, dots row 72 px.
        folder.cellSpacing = cellSize / 6;
        int side = 3 * (cellSize + folder.cellSpacing);
        // The height of a folder page's grid.
        folder.cellSize = side;
        int dotsHeight = cellSize / 3;
        folder.startWidth = side;
        // The folder's full height is the page grid plus the dots row beneath it.
        folder.startHeight = side + dotsHeight;
        folder.pivotX = side / 2.0F;
        folder.pivotY = folder.startHeight / 2.0F;
        folder.maxLabelWidth = side;
        folder.maxLabelHeight = cellSize / 2;

        folder.iconView = new ImageView(this);
        folder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        folder.addView(folder.iconView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        GroupBackground background = new GroupBackground(this);
        // RelativeLayout rules refer to ids, so the background needs one for the label and editor
        // to sit ABOVE it.
        background.setId(View.generateViewId());
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(side, side + dotsHeight);
        backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        folder.addView(background, backgroundParams);
        folder.groupBackDesign = background;

        DesktopPager pages = new DesktopPager(this);
        background.addView(pages, new RelativeLayout.LayoutParams(side, side));
        folder.desktop = pages;

        app.desktop.PageIndicator dots = new app.desktop.PageIndicator(this, null);
        dots.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dots.activePaint.setColor(Color.WHITE);
        dots.inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dots.inactivePaint.setColor(Color.GRAY);
        // A dots row 72 px high gives an 18 px gap between dots.
        dots.dotGap = dotsHeight / 4.0F;
        dots.activeScale = 1.0F;
        dots.inactiveScale = 1.5F;
        dots.animatingIndex = -1;
        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(side, dotsHeight);
        dotsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        background.addView(dots, dotsParams);
        folder.pageIndicator = dots;

        folder.nameLabel = new TextView(this);
        folder.nameLabel.setTextColor(Color.WHITE);
        folder.nameLabel.setTypeface(typeface);
        // Text takes 60 % of the label height: 108 px gives 64.8 px.
        folder.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, folder.maxLabelHeight * 0.6F);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, folder.maxLabelHeight);
        labelParams.addRule(RelativeLayout.ABOVE, background.getId());
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        folder.addView(folder.nameLabel, labelParams);

        folder.editContainer = new RelativeLayout(this);
        // Hidden until a folder name is edited.
        folder.editContainer.setVisibility(View.GONE);
        ImageView clear = new ImageView(this);
        // The editor is laid out LEFT_OF this id, so the clear button must have one.
        clear.setId(View.generateViewId());
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(new ClickAction(folder, 9));
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(folder.maxLabelHeight, folder.maxLabelHeight);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        folder.editContainer.addView(clear, clearParams);
        folder.nameEditor = new EditText(this);
        folder.nameEditor.setSingleLine(true);
        folder.nameEditor.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams editorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, folder.maxLabelHeight);
        editorParams.addRule(RelativeLayout.LEFT_OF, clear.getId());
        folder.editContainer.addView(folder.nameEditor, editorParams);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, folder.maxLabelHeight);
        editParams.addRule(RelativeLayout.ABOVE, background.getId());
        folder.addView(folder.editContainer, editParams);

        // The handles lie over the pages' side edges, so a finger on them is still in the folder.
        folder.leftDragView = new View(this);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(folder.cellSpacing, side);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        background.addView(folder.leftDragView, leftParams);
        folder.rightDragView = new View(this);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(folder.cellSpacing, side);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        background.addView(folder.rightDragView, rightParams);

        // Covers the whole screen; it stays INVISIBLE until a folder opens.
        baseView.addView(folder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        folderView = folder;
    }

    /**
     * Adds the edge drop targets: a strip at the left and at the right of the desktop, and one at
     * the right of the widget screen.
     */
    private void createDragEdges() {
        // A quarter of a cell wide: 54 px for a 216 px cell.
        int width = cellSize / 4;
        leftDragView = new View(this);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(width, desktopHeight());
        // Offset by the status bar, so each strip lines up with the desktop grid's height and top.
        leftParams.topMargin = topInset;
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        homePage.addView(leftDragView, leftParams);
        rightDragHandle = new View(this);
        RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(width, desktopHeight());
        handleParams.topMargin = topInset;
        handleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homePage.addView(rightDragHandle, handleParams);
        rightDragView = new View(this);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(width, desktopHeight());
        rightParams.topMargin = topInset;
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        extraPage.addView(rightDragView, rightParams);
    }

    /**
     * Creates the drag controller and its drop targets, each with its own Handler (every target
     * clears its handler's whole queue), registers them with the drag layer and applies the
     * desktop lock.
     */
    private void setupDragTargets() {
        DragController controller = new DragController();
        // Each target gets its own Handler, so clearing one target's queue leaves the others'
        // posts alone.
        controller.screenHost = new LauncherDragOptions(controller, this, new Handler(), 0);
        controller.dockHost = new LauncherDragOptions(controller, this, new Handler(), 1);
        controller.widgetHost = new LauncherDragOptions(controller, this, new Handler(), 2);
        controller.leftEdgeHandler = new DragHandler(controller, this, new Handler(), 0);
        controller.rightEdgeHandler = new DragHandler(controller, this, new Handler(), 1);
        controller.folderRightHandle = new DragHandleListener(this, new Handler(), 0);
        controller.folderLeftHandle = new DragHandleListener(this, new Handler(), 1);
        controller.groupDesktopTarget = new GroupDesktopDragListener(controller, this, new Handler(), 1);
        controller.rightHandleTarget = new GroupDesktopDragListener(controller, this, new Handler(), 0);
        baseView.addTarget(controller.screenHost);
        baseView.addTarget(controller.dockHost);
        baseView.addTarget(controller.widgetHost);
        baseView.addTarget(controller.leftEdgeHandler);
        baseView.addTarget(controller.rightEdgeHandler);
        baseView.addTarget(controller.folderRightHandle);
        baseView.addTarget(controller.folderLeftHandle);
        baseView.addTarget(controller.groupDesktopTarget);
        baseView.addTarget(controller.rightHandleTarget);
        dragController = controller;
        controller.toggleDragMode();
    }

    // ---- The item store and the first start ----

    /** The store of the home screen's items; also Launcher.Companion.getDatabase(). */
    public static ItemDatabase itemDatabase;
    /** The preset a fresh store is seeded with. */
    public static final int DEFAULT_LAYOUT = 0;
    /** The loaded items: the desktop's by page index, the dock's, and the widget screen's. */
    public ArrayList<ArrayList<WidgetConfig>> homePages;
    public ArrayList<WidgetConfig> dockItems;
    public ArrayList<WidgetConfig> widgetItems;

    /**
     * Opens the store. On the first start (no home row yet) the default preset's rows go in, and its
     * look values into the preferences; the desktop then has the preset's column count.
     */
    private void openStore() {
        itemDatabase = new ItemDatabase(this);
        PreferenceHelper preferences = AppContainer.getInstance().preferences;
        // First start: only an empty home table triggers seeding, so stored layouts are never
        // overwritten here.
        if (itemDatabase.isEmpty("home")) {
            LayoutPageVariant preset = new LayoutPageVariant(DEFAULT_LAYOUT);
            itemDatabase.db.execSQL(preset.getHomeLayoutSql());
            itemDatabase.db.execSQL(preset.getWidgetLayoutSql());
            preferences.putString(R.string.pref_key__accent_color, preset.getAccentColor());
            preferences.putString(R.string.pref_key__label_color, preset.getTextColor());
            preferences.putInt(R.string.pref_key__column_count, preset.getColumnCount());
            preferences.putInt(R.string.pref_key__wallpaper_number, preset.getBackgroundIndex());
            preferences.putInt(R.string.pref_key__icon_shape_number, preset.getStyleIndex());
        }
        // 5 columns when nothing is stored; after seeding, the preset's count.
        columns = preferences.getInt(R.string.pref_key__column_count, 5);
    }

    /**
     * Reads the items from the store into homePages, dockItems and widgetItems. Rows stored with a
     * negative y count from the bottom of the grid, so rows must be known first.
     */
    public void loadItems() {
        // rows comes from computeSizes, so this must run after buildHomeScreen.
        homePages = itemDatabase.loadPages("home", ItemType.Desktop, rows);
        ArrayList<ArrayList<WidgetConfig>> dock = itemDatabase.loadPages("home", ItemType.Dock, 1);
        // The dock is one row on page 0; with rowCount 1, a stored y of -1 becomes 0.
        dockItems = dock.isEmpty() ? new ArrayList<>() : dock.get(0);
        ArrayList<ArrayList<WidgetConfig>> widgets = itemDatabase.loadPages("widget", ItemType.Widget, rows);
        // Only page 0 of the widget table is used.
        widgetItems = widgets.isEmpty() ? new ArrayList<>() : widgets.get(0);
    }

    /** What a font or font size change reaches. */
    public final FontTargets fontTargets = new FontTargets();

    public FontTargets getFontTargets() {
        return fontTargets;
    }

    /** Number of the icon shape. */
    public int getIconShapeNumber() {
        return AppContainer.getInstance().preferences.getInt(R.string.pref_key__icon_shape_number, 0);
    }

    /** The root view (the drag layer). */
    public LauncherBaseView getBaseView() {
        return baseView;
    }

    /**
     * Works out the sizes of the home screen from the display: a square cell per column, an icon
     * of 62 % of it, and as many rows of cells as the desktop's height holds.
     */
    private void computeSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // getIdentifier returns 0 when the dimension is missing, and the inset is then taken as 0.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        topInset = statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
        int navigationBar = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        bottomInset = navigationBar > 0 ? getResources().getDimensionPixelSize(navigationBar) : 0;
        // For example, 1080 px wide with 5 columns gives 216 px cells, 133 px icons and an 83 px
        // gap.
        cellSize = screenWidth / columns;
        iconSize = cellSize * 62 / 100;
        iconGap = cellSize - iconSize;
        // At least one row, even when the desktop is shorter than a cell, which also keeps
        // cellHeight from dividing by zero.
        rows = Math.max(1, desktopHeight() / cellSize);
        // Spreads the leftover height over the rows: 1773 px over 8 rows gives cells 221 px high.
        cellHeight = desktopHeight() / rows;
    }

    /** Height of the dock: a cell and an eighth of one above and below. */
    private int dockHeight() {
        // A 216 px cell gives a dock 270 px high, with 27 px of padding above and below.
        return cellSize + cellSize / 4;
    }

    /** Height of the row with the page indicator and the two buttons. */
    private int indicatorHeight() {
        return cellSize / 2;
    }

    /** Height of the desktop: the screen less the bars, the indicator row and the dock. */
    private int desktopHeight() {
        // 2340 px tall with 63 px and 126 px bars and 216 px cells gives 2340 − 63 − 126 − 108 −
        // 270 = 1773 px.
        return screenHeight - topInset - bottomInset - indicatorHeight() - dockHeight();
    }

    /**
     * Builds the home screen: the root view, the blurred wallpaper, the desktop with its first page,
     * the dock, the home page with the indicator and buttons, the widget page, and the outer pager
     * on the home page.
     */
    private void buildHomeScreen() {
        computeSizes();
        baseView = new LauncherBaseView(this, null);
        // The root view is set before any child is built, so later steps can add straight to it.
        setContentView(baseView);

        blurView = new ImageView(this);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        desktop = new Desktop(this);
        desktop.rows = rows;
        desktop.cols = columns;
        desktop.pageGridHeight = desktopHeight();
        desktop.pageScroller = new PageAdapter(desktop);
        desktop.setAdapter(desktop.pageScroller);
        // One page from the start, so an empty store still shows a desktop page.
        desktop.pageScroller.addItem();
        desktop.addPageChangeListener(new PageChangeHandler(desktop, 0));

        dock = new DockView(this);
        // The dock is one row of the same column count as the desktop.
        dock.setGridSize(columns, 1);
        dock.gridHeight = dockHeight();
        dock.paddingTop = cellSize / 8;
        dock.paddingBottom = cellSize / 8;
        dock.setPadding(0, cellSize / 8, 0, cellSize / 8);
        FrameLayout dockFrame = new FrameLayout(this);
        dockFrame.addView(dock, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dockHeight()));
        dockContainer = dockFrame;

        homePage = new RelativeLayout(this);
        // Added first, so the blurred wallpaper draws below everything on the home page.
        homePage.addView(blurView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams desktopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desktopHeight());
        desktopParams.topMargin = topInset;
        homePage.addView(desktop, desktopParams);

        indicator.PageIndicator pageIndicator = new indicator.PageIndicator(this);
        // The indicator follows the desktop's paging.
        pageIndicator.setPager(desktop);
        views.pageIndicator = pageIndicator;
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, indicatorHeight());
        // Placed right under the desktop grid.
        indicatorParams.topMargin = topInset + desktopHeight();
        homePage.addView(pageIndicator, indicatorParams);

        // Round buttons left and right of the indicator, the icon in their middle half.
        int button = indicatorHeight() * 3 / 4;
        int buttonMargin = (indicatorHeight() - button) / 2;
        IconButtonView cc = new IconButtonView(this, button, button, buttonMargin, 0);
        RelativeLayout.LayoutParams ccParams = new RelativeLayout.LayoutParams(button, button);
        ccParams.topMargin = topInset + desktopHeight() + buttonMargin;
        // Half of iconGap, so the button's edge lines up with the first icon's edge in its cell.
        ccParams.leftMargin = iconGap / 2;
        homePage.addView(cc, ccParams);
        ccButton = cc;
        IconButtonView settings = new IconButtonView(this, button, button, buttonMargin, 1);
        settings.setOnClickListener(new ClickAction(settings, 7));
        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(button, button);
        settingsParams.topMargin = topInset + desktopHeight() + buttonMargin;
        settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsParams.rightMargin = iconGap / 2;
        homePage.addView(settings, settingsParams);
        settingButton = settings;
        // Both buttons exist by now, which applyButtonVisibility needs.
        applyButtonVisibility();

        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dockHeight());
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dockParams.bottomMargin = bottomInset;
        homePage.addView(dockContainer, dockParams);

        hintView = new View(this);
        hintView.setVisibility(View.GONE);
        // Added after the other views, so the hint and tip draw on top when shown.
        homePage.addView(hintView);
        tipView = new View(this);
        tipView.setVisibility(View.GONE);
        homePage.addView(tipView);

        extraPage = new RelativeLayout(this);
        widgetContainer = new WidgetContainer(this);
        // The widget screen uses the desktop's height and grid, so one stored cell means the same
        // place on either.
        widgetContainer.gridHeight = desktopHeight();
        widgetContainer.setGridSize(columns, rows);
        widgetContainer.setOnClickListener(new ClickAction(widgetContainer, 4));
        widgetContainer.setOnLongClickListener(new LongClickHandler(widgetContainer, 2));
        RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desktopHeight());
        widgetParams.topMargin = topInset;
        extraPage.addView(widgetContainer, widgetParams);

        pager = new HomePager(this);
        pager.setAdapter(new PagesAdapter(pager, pager, homePage, extraPage));
        pager.addPageChangeListener(new PageChangeHandler(pager, 1));
        // Starts on the home page without animation; index 0 is the widget page.
        pager.setCurrentItem(1, false);
        baseView.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the loaded items on the home screen: one desktop page per stored page index with that
     * page's items, the dock's items, and the widget screen's items.
     */
    private void placeItems() {
        // Adds pages until there is one view per stored page index; the build has already made
        // one.
        while (desktop.pageViews.size() < homePages.size()) {
            desktop.pageScroller.addItem();
        }
        // Keeps every desktop page alive, so itemGrids and the widget feeder reach pages that are
        // not shown.
        desktop.setOffscreenPageLimit(desktop.pageViews.size());
        for (int page = 0; page < homePages.size(); page++) {
            for (WidgetConfig item : homePages.get(page)) {
                desktop.addItemToPage(page, item);
            }
        }
        for (WidgetConfig item : dockItems) {
            dock.addItemAt(0, item);
        }
        for (WidgetConfig item : widgetItems) {
            // An item that yields no view is skipped; its row stays in the store.
            AnimatedItemView view = ItemViewFactory.createItemView(this, widgetContainer, 1, item, false);
            if (view != null) {
                widgetContainer.placeItem(view, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
    }

    public static final class Companion {
        public Launcher getINSTANCE() {
            return instance;
        }

        public ItemDatabase getDatabase() {
            return itemDatabase;
        }
    }
}
