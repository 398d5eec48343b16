// Stand-in for Room's InvalidationTracker (database, pending flag, observers, cleanup statement) and its ObserverWrapper.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    public RoomDatabase mDatabase;
    public final AtomicBoolean mPendingRefresh = new AtomicBoolean();
    public final Set mObserverMap = new HashSet();
    public SQLiteStatement mCleanupStatement;

    public boolean ensureInitialization() {
        return false;
    }

    public static class ObserverWrapper {
        public void notifyByTableInvalidStatus(Set<Integer> invalidatedTablesIds) {
        }
    }
}
