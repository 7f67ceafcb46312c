/*
 * Runs as a WorkManager job that logs, calls TestWorker.doWork, then enqueues a new one-time
 * request for this same class, so each run schedules the next one to start once a network
 * connection exists. A failure to enqueue is only logged and ends that chain, while the finished
 * run still reports success.
 */
package com.telnotec.celebapp.celeb.services;

import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;

public class BackgroundWorker extends Worker {
    final String TAG = getClass().getSimpleName();

    @NonNull
    @Override
    public Result doWork() {
        Log.e(TAG,"**********  work called *********");
        TestWorker testWorker = new TestWorker();
        testWorker.doWork();
        onetimeRequest();
        return Result.SUCCESS;
    }

    private void onetimeRequest() {
        try {
            OneTimeWorkRequest.Builder otrb  = new OneTimeWorkRequest.Builder(BackgroundWorker.class);

            Constraints.Builder constraintsBuilder = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED);

            // The idle constraint is set only on API 23 (M) and later; false keeps the job from
            // waiting for an idle device.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                constraintsBuilder.setRequiresDeviceIdle(false);
            }

            Constraints workerConstraint = constraintsBuilder.build();

            otrb.setConstraints(workerConstraint);

            WorkManager.getInstance().enqueue(otrb.build());
        }catch (Exception e){
            Log.e(TAG,"Error: "+e.getLocalizedMessage());
        }
    }
}
