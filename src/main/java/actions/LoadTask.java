package actions;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CallbackDispatcher;
import app.callbacks.ListLoader;

/**
 * Code 4 runs the loader, then posts code 5 to the main thread, which tells the callback.
 */
public final class LoadTask implements Runnable {
    public final int code;
    public final ListLoader loader;
    public final CallbackDispatcher callback;

    public LoadTask(int code, ListLoader loader, CallbackDispatcher callback) {
        this.code = code;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (code) {
            case 4:
                loader.load();
                new Handler(Looper.getMainLooper()).post(new LoadTask(5, loader, callback));
                break;
            default:
                callback.onReady();
                break;
        }
    }
}
