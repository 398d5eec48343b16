// Stand-in for Room's InvalidationTracker.ObserverWrapper.
package room;

import java.util.Set;

public class ObserverWrapper {
    public void notifyByTableInvalidStatus(Set<Integer> invalidatedTablesIds) {
    }
}
