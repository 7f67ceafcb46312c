// Stand-in for early androidx.work's WorkManager: runs enqueued work, one request at a time, on a
// background thread.
package androidx.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WorkManager {
    private static WorkManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WorkManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized WorkManager getInstance() {
        if (instance == null) instance = new WorkManager();
        return instance;
    }

    /** Each request's worker is created with its no-arg constructor and its doWork run. */
    public void enqueue(OneTimeWorkRequest... workRequests) {
        for (final OneTimeWorkRequest request : workRequests) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        request.workerClass.newInstance().doWork();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
