// Stand-in for WorkManager's WorkSpecDao.
package model;

public class WorkSpecDao {
    public WorkSpec getWorkSpec(String id) {
        return null;
    }
}
