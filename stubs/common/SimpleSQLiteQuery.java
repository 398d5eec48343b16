// Stand-in for AndroidX sqlite's SimpleSQLiteQuery.
package common;

public class SimpleSQLiteQuery {
    public SimpleSQLiteQuery(String sql) {
    }
}
