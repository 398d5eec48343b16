// Stand-in for WorkManager's Worker (doWork and its result future).
package androidx.work;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.utils.futures.SettableFuture;

public class Worker {
    public final SettableFuture mFuture = new SettableFuture();

    public ListenableWorker.Result doWork() {
        return null;
    }

    /**
     * Returns mFuture without calling doWork; WorkManager runs doWork on the background executor.
     */
    public ListenableFuture startWork() {
        return mFuture;
    }

    public Data getInputData() {
        return new Data();
    }

    public WorkerFactory getWorkerFactory() {
        return new WorkerFactory();
    }

    public Context getApplicationContext() {
        return null;
    }

    public UUID getId() {
        return null;
    }

    public Object getTaskExecutor() {
        return null;
    }

    public Executor getBackgroundExecutor() {
        return null;
    }
}
