// Stand-in for WorkManager's ListenableWorker (its Result, Result.Failure and Result.Retry).
package androidx.work;

public class ListenableWorker {
    public static class Result {
        public static class Failure extends Result {
        }

        public static class Retry extends Result {
        }
    }
}
