/*
 * Robolectric tests of the launcher's item store that read the home table of Launcher.itemDatabase
 * directly through column(). Tests register sample and extra launcher apps, start the Launcher,
 * and compare homePages, widgetItems and the look settings with what is stored. describe() turns a
 * loaded layout into text, so that two starts, or starts before and after WidgetUtils.saveLayout,
 * can be compared. Other tests call moveItem, saveItem and removeItem in the order the drag code
 * does and check the changed columns.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import launcher.layout.LayoutPageVariant;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * The item store: the first start seeds it with the default layout from the installed apps, later
 * starts load it back, and the calls the drag code makes change its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemStoreTest {

    /** Registers count more launcher apps, com.example.app0 and on. */
    private static void registerMoreApps(int count) {
        // Each package gets an activity with a MAIN and LAUNCHER filter, so it is found as a
        // launcher app; the labels run App 0, App 1 and on.
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < count; i++) {
            String pkg = "com.example.app" + i;
            ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            pm.installPackage(info);
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = "App " + i;
            activity.applicationInfo = info.applicationInfo;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    private static Launcher start() {
        // Each call builds a new Launcher; a later start reads the rows an earlier one wrote, as
        // the tests below check.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /**
     * First column of each row as a string, in cursor order; args bind to the ? placeholders, and
     * try-with-resources closes the cursor.
     */
    private static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void firstStartSeedsTheDefaultLayoutFromTheInstalledApps() {
        SampleApps.register();
        registerMoreApps(30);
        Launcher launcher = start();

        // Preset 0: four widgets and ten apps on page 0, a folder and eleven apps on page 1.
        assertEquals(2, launcher.homePages.size());
        List<WidgetConfig> first = launcher.homePages.get(0);
        List<WidgetConfig> second = launcher.homePages.get(1);
        // 14 is the four widgets plus ten apps, and 12 is the folder plus eleven apps.
        assertEquals(14, first.size());
        assertEquals(12, second.size());
        int widgets = 0;
        for (WidgetConfig item : first) {
            widgets += item.kind == 6 ? 1 : 0;
        }
        assertEquals(4, widgets);
        // The phone app comes first, in the first cell of the bottom row.
        WidgetConfig phone = first.get(4);
        assertEquals("Phone", phone.title);
        // The app key joins the activity class and the package with ##.
        assertEquals("com.android.dialer.MainActivity##com.android.dialer", phone.getAppKey());
        assertEquals(0, phone.cellX);
        // Rows count from 0, so the bottom row is rows - 1.
        assertEquals(launcher.rows - 1, phone.cellY);
        assertEquals(ItemType.Desktop, phone.container);
        // The one folder holds two apps that have no place of their own.
        WidgetConfig folder = second.get(0);
        assertEquals(3, folder.kind);
        assertEquals("Folder", folder.title);
        assertEquals(2, folder.items.size());
        assertEquals(ItemType.Group, folder.items.get(0).container);
        // The 26 top-level items plus the folder's 2 apps: an item inside a folder has its own row
        // too, 28 in all.
        assertEquals(26 + 2, column("SELECT location FROM home").size());
        // The widget screen has its battery widget, and the look values are the preset's.
        assertEquals(1, launcher.widgetItems.size());
        assertEquals(1034, launcher.widgetItems.get(0).widgetNumber);
        assertEquals(5, launcher.getColumnCount());
        assertEquals("1BA1E2", launcher.getAccentColorHex());
        assertEquals("FFFFFF", launcher.getLabelColor());
        assertEquals(8, launcher.getWallpaperNumber());
    }

    /** Each desktop item as "page kind title x,y spanX x spanY", folders with their items' titles. */
    private static List<String> describe(Launcher launcher) {
        // Pages and items are taken in list order, so any change of page, cell, span, title or
        // folder content changes the list.
        List<String> items = new ArrayList<>();
        for (int page = 0; page < launcher.homePages.size(); page++) {
            for (WidgetConfig item : launcher.homePages.get(page)) {
                StringBuilder text = new StringBuilder(page + " " + item.kind + " " + item.title + " "
                        + item.cellX + "," + item.cellY + " " + item.spanX + "x" + item.spanY);
                if (item.items != null) {
                    for (WidgetConfig child : item.items) {
                        text.append(" [").append(child.title).append(']');
                    }
                }
                items.add(text.toString());
            }
        }
        return items;
    }

    @Test
    public void laterStartsLoadTheSameItemsAlsoAfterTheLayoutIsSaved() {
        SampleApps.register();
        registerMoreApps(30);
        Launcher launcher = start();
        // Ordered by rowid, so a second seeding, which would add or renumber rows, changes the
        // list.
        List<String> rows = column("SELECT id FROM home ORDER BY rowid");
        List<String> items = describe(launcher);

        // A second start reads the same rows and seeds nothing.
        Launcher again = start();
        assertEquals(rows, column("SELECT id FROM home ORDER BY rowid"));
        assertEquals(items, describe(again));

        // The whole-layout save the drag code does writes the same items back.
        WidgetUtils.saveLayout(again.desktop, again.dock);
        // A third start reads back what the save wrote.
        assertEquals(items, describe(start()));
    }

    @Test
    public void savingTheLayoutKeepsLabelsWithQuotes() {
        SampleApps.register();
        registerMoreApps(30);
        // Relabels the 30 extra apps with a double quote, an apostrophe and a comma, characters
        // that have meaning in SQL text.
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < 30; i++) {
            ComponentName component = new ComponentName("com.example.app" + i, "com.example.app" + i + ".MainActivity");
            pm.addActivityIfNotPresent(component).nonLocalizedLabel = "Say \"Hi\", it's " + i;
        }
        Launcher launcher = start();
        List<String> items = describe(launcher);
        // The leading [ shows that a folder item carries such a label, since describe() brackets
        // the titles of a folder's items.
        assertTrue(items.toString().contains("[Say \"Hi\", it's "));

        // The labels, also those of the folder's items, are stored as they are.
        WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
        assertEquals(items, describe(start()));
        // Counts occurrences by splitting: n occurrences give n + 1 pieces, and limit -1 keeps a
        // trailing empty piece so that an occurrence at the end still counts. Each occurrence is
        // one item, folder items included, so the count must equal the stored rows with such a
        // label.
        int quoted = items.toString().split("Say \"Hi\", it's ", -1).length - 1;
        // The pattern is bound as an argument, and its % matches the number at the end of each
        // label.
        assertEquals(quoted, column("SELECT label FROM home WHERE label LIKE ?", "Say \"Hi\", it's %").size());
    }

    @Test
    public void folderMergeCallsChangeTheRows() {
        SampleApps.register();
        Launcher launcher = start();
        List<WidgetConfig> page = launcher.homePages.get(1);
        WidgetConfig target = page.get(1);
        WidgetConfig dragged = page.get(2);

        // The calls LauncherDragOptions makes when an app is dropped onto another on page 1.
        WidgetConfig folder = WidgetConfig.create();
        folder.title = "Folder";
        folder.items.add(target);
        folder.items.add(dragged);
        // Both apps are moved to page 1 with the Group location and saved before the folder itself
        // is placed on page 1 of the desktop.
        Launcher.itemDatabase.moveItem(target, 1, ItemType.Group);
        Launcher.itemDatabase.moveItem(dragged, 1, ItemType.Group);
        Launcher.itemDatabase.saveItem(target);
        Launcher.itemDatabase.saveItem(dragged);
        Launcher.itemDatabase.moveItem(folder, 1, ItemType.Desktop);

        // Items in a folder store the location Group, while the folder row stores the type GROUP
        // and page_index 1.
        assertEquals("Group", column("SELECT location FROM home WHERE id = ?", target.id).get(0));
        assertEquals("Group", column("SELECT location FROM home WHERE id = ?", dragged.id).get(0));
        assertEquals("GROUP", column("SELECT type FROM home WHERE id = ?", folder.id).get(0));
        assertEquals("1", column("SELECT page_index FROM home WHERE id = ?", folder.id).get(0));

        // Renaming saves the label; removing the folder takes its items' rows too.
        target.title = "Renamed";
        Launcher.itemDatabase.saveItem(target);
        assertEquals("Renamed", column("SELECT label FROM home WHERE id = ?", target.id).get(0));
        int before = column("SELECT id FROM home").size();
        // Removing the folder with true must take three rows: the folder's and its two items'.
        Launcher.itemDatabase.removeItem(folder, true);
        assertEquals(before - 3, column("SELECT id FROM home").size());
        assertTrue(column("SELECT id FROM home WHERE id = ?", target.id).isEmpty());
    }

    @Test
    public void everyPresetBuildsValidSqlWithNoAppsInstalled() {
        // The launcher's own entry is the only launcher activity; take it away too.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .clearIntentFilterForActivity(new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class));
        // With no launcher apps the seeding still runs and places only the widgets.
        Launcher launcher = start();
        // Only the widgets are placed; the empty cells are not loaded.
        assertEquals(1, launcher.homePages.size());
        for (WidgetConfig item : launcher.homePages.get(0)) {
            // Kind 6 is the kind the first test counts as a widget.
            assertEquals(6, item.kind);
        }
        // Runs the home and widget SQL of variants 0 to 9; execSQL throws on invalid SQL, which
        // fails the test.
        for (int variant = 0; variant <= 9; variant++) {
            LayoutPageVariant preset = new LayoutPageVariant(variant);
            Launcher.itemDatabase.db.execSQL(preset.getHomeLayoutSql());
            Launcher.itemDatabase.db.execSQL(preset.getWidgetLayoutSql());
        }
        assertFalse(Launcher.itemDatabase.isEmpty("widget"));
        assertNotNull(launcher.dockItems);
    }
}
