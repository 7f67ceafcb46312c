// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.UploadServiceBroadcastReceiver: receives
// the status broadcast that MultipartUploadRequest sends and dispatches it to the methods below.
package net.gotev.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Lacks the library receiver's register and unregister helpers in this stub, so the caller must
 * register it for UploadService.getActionBroadcast() itself before any callback can run.
 */
public class UploadServiceBroadcastReceiver extends BroadcastReceiver {
    static final String STATUS = "status";
    static final String INFO = "info";
    static final String SERVER_RESPONSE = "serverResponse";
    static final String EXCEPTION = "exception";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;
    static final int STATUS_CANCELLED = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !UploadService.getActionBroadcast().equals(intent.getAction())) return;
        UploadInfo info = (UploadInfo) intent.getSerializableExtra(INFO);
        if (info == null) return;
        ServerResponse response = (ServerResponse) intent.getSerializableExtra(SERVER_RESPONSE);
        switch (intent.getIntExtra(STATUS, 0)) {
            case STATUS_IN_PROGRESS:
                onProgress(context, info);
                break;
            case STATUS_COMPLETED:
                onCompleted(context, info, response);
                break;
            case STATUS_ERROR:
                onError(context, info, response, (Exception) intent.getSerializableExtra(EXCEPTION));
                break;
            case STATUS_CANCELLED:
                onCancelled(context, info);
                break;
            default:
                break;
        }
    }

    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    /** serverResponse is null when the server never answered; exception is null when it answered with an error code. */
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
    }

    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
    }

    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }
}
