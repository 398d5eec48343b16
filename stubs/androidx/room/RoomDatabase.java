// Stand-in for Room's RoomDatabase (close lock, open helper, WAL flag, query).
package androidx.room;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomDatabase {
    public final ReentrantReadWriteLock mCloseLock = new ReentrantReadWriteLock();
    public SupportSQLiteOpenHelper mOpenHelper;
    public boolean mWriteAheadLoggingEnabled;

    /**
     * Always null here; Room runs the query and returns its Cursor.
     */
    public Cursor query(SimpleSQLiteQuery query) {
        return null;
    }
}
