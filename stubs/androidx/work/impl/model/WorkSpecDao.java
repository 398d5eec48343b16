// Stand-in for WorkManager's WorkSpecDao.
package androidx.work.impl.model;

public class WorkSpecDao {
    /**
     * Always null; WorkManager's DAO reads the spec from its database.
     */
    public WorkSpec getWorkSpec(String id) {
        return null;
    }
}
