// Stand-in for WorkManager's delegate-result runnable.
package common;

public class DispatchRunnable implements Runnable {
    public DispatchRunnable(int code, Object worker, Object future) {
    }

    @Override
    public void run() {
    }
}
