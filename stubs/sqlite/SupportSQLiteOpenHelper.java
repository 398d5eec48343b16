// Stand-in for AndroidX sqlite's SupportSQLiteOpenHelper.
package sqlite;

public class SupportSQLiteOpenHelper {
    public Object getWritableDatabase() {
        return null;
    }
}
