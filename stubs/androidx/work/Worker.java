// Stand-in for early androidx.work's Worker: a unit of background work run by WorkManager.
package androidx.work;

public abstract class Worker {

    public enum Result {
        SUCCESS, FAILURE, RETRY
    }

    public Worker() {
    }

    /** Runs on WorkManager's background thread. */
    public abstract Result doWork();
}
