/*
 * Persists launcher items in an SQLite file that is opened once, writable, when the helper is
 * built. Writers try an UPDATE by id and INSERT only when no row changed, so the same calls both
 * add and refresh items. The row's table follows the item's container at the time of the call.
 * Readers rely on row order: loadPages walks rows by rowid and attaches each folder's following
 * Group rows to it, so a folder's items must be written straight after it. Kinds are stored by
 * name and read back as a 1-based index into ItemNames.KINDS.
 */
package com.brisatec.winterwavelauncher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

import names.ItemNames;

import ui.input.GridSize;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * The store of the home screen: table {@code home} holds the desktop pages, the dock and the
 * folders' items (the "Group" rows right after their folder), table {@code widget} the items of the
 * widget screen. Each row is one {@link WidgetConfig}.
 * <p>
 * Columns: id, type (kind name, see names.ItemNames), label, x, y, xspan, yspan, data (by kind: the app key
 * activity##package for apps and fixed icons, the folder style and item ids for folders,
 * widgetId#spanX#spanY for system widgets, widgetNumber#widgetId[#extra] for the launcher's own
 * widgets), page_index, location (ItemType name), state (state name), bg_color.
 */
public class ItemDatabase extends SQLiteOpenHelper {
    /**
     * One column list serves both tables, so values() and read() work the same for either.
     */
    private static final String COLUMNS = "id TEXT, type TEXT, label TEXT, x INTEGER, y INTEGER, xspan INTEGER,"
            + " yspan INTEGER, data TEXT, page_index INTEGER, location TEXT, state TEXT, bg_color TEXT";

    /**
     * Opened in the constructor; the first getWritableDatabase on a new file runs onCreate and
     * makes both tables.
     */
    public final SQLiteDatabase db;

    public ItemDatabase(Context context) {
        super(context, "launcher.db", null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE home (" + COLUMNS + ")");
        database.execSQL("CREATE TABLE widget (" + COLUMNS + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    private static String tableOf(WidgetConfig item) {
        // Only the Widget container maps to the widget table; every other container, and null,
        // goes to home.
        return ItemType.Widget.equals(item.container) ? "widget" : "home";
    }

    /** Whether the table holds no row. */
    public boolean isEmpty(String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // moveToFirst is false when the query gives no row, which also counts as empty.
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        }
    }

    /** Places the item on page at location, in memory and in its row; adds the row if it has none. */
    public void moveItem(WidgetConfig item, int page, ItemType location) {
        // Set in memory first so that tableOf picks the table of the new location.
        item.container = location;
        ContentValues values = new ContentValues();
        values.put("x", item.cellX);
        values.put("y", item.cellY);
        values.put("xspan", item.spanX);
        values.put("yspan", item.spanY);
        values.put("page_index", page);
        values.put("location", location.toString());
        // Group items store locationName(1), all others locationName(2).
        values.put("state", ItemNames.locationName(ItemType.Group.equals(location) ? 1 : 2));
        // update returns the number of rows changed; 0 means no row has this id yet, so one is
        // inserted with the given page.
        if (db.update(tableOf(item), values, "id = ?", new String[]{item.id}) == 0) {
            insert(item, page);
        }
    }

    /** Writes the item's values into its row; adds the row (page 0) if it has none. */
    public void saveItem(WidgetConfig item) {
        // values() carries no page_index, so an existing row keeps its page; only a new row gets
        // page 0.
        if (db.update(tableOf(item), values(item), "id = ?", new String[]{item.id}) == 0) {
            insert(item, 0);
        }
    }

    /** Deletes the item's row, and with withItems the rows of a folder's items too. */
    public void removeItem(WidgetConfig item, boolean withItems) {
        db.delete(tableOf(item), "id = ?", new String[]{item.id});
        // withItems matters only for folders; items is null on other kinds and then nothing more
        // is deleted.
        if (withItems && item.items != null) {
            for (WidgetConfig child : item.items) {
                // Children are deleted from the folder's own table, since its Group rows sit
                // beside it.
                db.delete(tableOf(item), "id = ?", new String[]{child.id});
            }
        }
    }

    private void insert(WidgetConfig item, int page) {
        ContentValues values = values(item);
        // The only place besides moveItem that writes page_index.
        values.put("page_index", page);
        db.insert(tableOf(item), null, values);
    }

    private static ContentValues values(WidgetConfig item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        // Stored by name; read() turns the name back into its position in ItemNames.KINDS plus
        // one.
        values.put("type", ItemNames.kindName(item.kind));
        values.put("label", item.title);
        values.put("x", item.cellX);
        values.put("y", item.cellY);
        values.put("xspan", item.spanX);
        values.put("yspan", item.spanY);
        values.put("data", dataString(item));
        // A null container is stored as SQL NULL, which loadPages then matches to no location.
        values.put("location", item.container == null ? null : item.container.toString());
        values.put("state", ItemNames.locationName(ItemType.Group.equals(item.container) ? 1 : 2));
        values.put("bg_color", item.bgColor);
        return values;
    }

    /** The data column of an item, by kind. */
    private static String dataString(WidgetConfig item) {
        switch (item.kind) {
            case 1:
            case 2:
            case 7:
                return WidgetUtils.appDataString(item);
            case 3:
                return WidgetUtils.folderDataString(item);
            case 5:
                // For example, widgetId 42 with spanX 4 and spanY 2 gives "42#4#2".
                return item.widgetId + "#" + item.spanX + "#" + item.spanY;
            case 6:
                return item.widgetNumber + "#" + item.widgetId + (item.extra != null ? "#" + WidgetUtils.getWidgetExtra(item.extra) : "");
            default:
                return "";
        }
    }

    /**
     * Replaces every row of {@code home} by the given value tuples (the desktop's and the dock's,
     * each a comma-separated list, possibly empty), binding args to their ? parameters.
     */
    public void replaceHome(String desktopRows, String dockRows, Object[] args) {
        // Joined with ", " only when both parts have tuples. Empty desktopRows with dockRows
        // "(...)" gives just "(...)"; both empty means the table is only cleared.
        StringBuilder rows = new StringBuilder(desktopRows);
        if (!dockRows.isEmpty()) {
            rows.append(rows.length() > 0 ? ", " : "").append(dockRows);
        }
        // Delete and insert form one transaction: if execSQL throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so the old rows stay.
        db.beginTransaction();
        try {
            db.delete("home", null, null);
            // The INSERT is skipped with no tuples, since "VALUES" with nothing after it is not
            // valid SQL.
            if (rows.length() > 0) {
                // args must hold one value for each ? in the tuples, in order.
                db.execSQL("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES "
                        + rows, args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the top-level items at location from table, by page index. Each folder gets the "Group"
     * rows that follow it as its items; a negative y counts from the bottom of a grid of rowCount
     * rows (-1 is the last row). Empty-cell rows (kind 4) are left out.
     */
    public ArrayList<ArrayList<WidgetConfig>> loadPages(String table, ItemType location, int rowCount) {
        ArrayList<ArrayList<WidgetConfig>> pages = new ArrayList<>();
        WidgetConfig folder = null;
        // Ordered by rowid, the order rows were inserted, which keeps each folder's Group rows
        // right after it.
        try (Cursor cursor = db.query(table, null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                WidgetConfig item = read(cursor);
                String rowLocation = cursor.getString(cursor.getColumnIndexOrThrow("location"));
                if (ItemType.Group.toString().equals(rowLocation)) {
                    // Group rows with no folder directly before them are dropped.
                    if (folder != null) {
                        item.container = ItemType.Group;
                        folder.items.add(item);
                    }
                    continue;
                }
                // Any non-Group row ends the current folder, even one skipped below for another
                // location or kind.
                folder = null;
                // Rows of other locations, and empty-cell rows, are passed over.
                if (!location.toString().equals(rowLocation) || item.kind == 4) {
                    continue;
                }
                item.container = location;
                if (item.cellY < 0) {
                    // With rowCount 6, a stored y of -1 becomes 5, the last row.
                    item.cellY += rowCount;
                }
                if (item.kind == 3) {
                    folder = item;
                }
                int page = cursor.getInt(cursor.getColumnIndexOrThrow("page_index"));
                // Missing indexes become empty pages: a first row on page 2 creates empty pages 0
                // and 1 before it.
                while (pages.size() <= page) {
                    pages.add(new ArrayList<>());
                }
                pages.get(page).add(item);
            }
        }
        return pages;
    }

    private static WidgetConfig read(Cursor cursor) {
        WidgetConfig item = new WidgetConfig();
        item.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        // An unknown type name makes indexOf return -1, so kind is 0; that falls to the default
        // case and no data is parsed.
        item.kind = Arrays.asList(ItemNames.KINDS).indexOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))) + 1;
        item.title = cursor.getString(cursor.getColumnIndexOrThrow("label"));
        item.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("x"));
        item.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("y"));
        item.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("xspan"));
        item.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("yspan"));
        item.bgColor = cursor.getString(cursor.getColumnIndexOrThrow("bg_color"));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        String[] parts = data == null ? new String[0] : data.split("#");
        switch (item.kind) {
            case 1:
            case 2:
            case 7:
                // App keys are split on "##", separately from the "#" split used for the other
                // kinds.
                String[] key = data == null ? new String[0] : data.split("##");
                // Activity and package are set only when the key has exactly two parts; otherwise
                // both stay unset.
                if (key.length == 2) {
                    item.activityName = key[0];
                    item.packageName = key[1];
                }
                break;
            case 3:
                item.items = new ArrayList<>();
                item.gridSize = GridSize.DEFAULT_4X4;
                // A name that matches no GridSize leaves the folder at DEFAULT_4X4.
                for (GridSize size : GridSize.values()) {
                    if (parts.length > 0 && size.name().equals(parts[0])) {
                        item.gridSize = size;
                    }
                }
                break;
            case 5:
                item.widgetId = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
                break;
            case 6:
                item.widgetNumber = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
                item.widgetId = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                // extra stays null when the data has no third part.
                item.extra = parts.length > 2 ? parts[2] : null;
                break;
            default:
                break;
        }
        return item;
    }
}
