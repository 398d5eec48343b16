// Stand-in for WorkManager's SettableFuture (result or failure of a work).
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SettableFuture implements ListenableFuture {
    /**
     * Keeps nothing and always returns true; WorkManager's future stores the first result, then
     * returns false.
     */
    public boolean set(Object value) {
        return true;
    }

    public boolean setException(Throwable error) {
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public Object get() {
        return null;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return null;
    }
}
