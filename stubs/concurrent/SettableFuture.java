// Stand-in for WorkManager's SettableFuture (result or failure of a work).
package concurrent;

import java.util.concurrent.Executor;

public class SettableFuture implements ListenableFuture {
    public boolean set(Object value) {
        return true;
    }

    public boolean setException(Throwable error) {
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
    }
}
