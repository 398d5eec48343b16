// Stand-in for WorkManager's WorkDatabase.
package workimpl;

import model.WorkSpecDao;

public class WorkDatabase {
    public WorkSpecDao workSpecDao() {
        return new WorkSpecDao();
    }
}
