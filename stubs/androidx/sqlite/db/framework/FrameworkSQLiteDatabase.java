// Stand-in for AndroidX sqlite's FrameworkSQLiteDatabase (its framework database and transactions).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

public class FrameworkSQLiteDatabase {
    public SQLiteDatabase mDelegate;

    /**
     * Empty here; AndroidX passes each transaction call to mDelegate.
     */
    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }
}
