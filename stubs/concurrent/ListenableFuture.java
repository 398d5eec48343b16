// Stand-in for Guava's ListenableFuture.
package concurrent;

import java.util.concurrent.Executor;

public interface ListenableFuture {
    void addListener(Runnable listener, Executor executor);
}
