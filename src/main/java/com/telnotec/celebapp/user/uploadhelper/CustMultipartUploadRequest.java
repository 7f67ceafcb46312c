package com.telnotec.celebapp.user.uploadhelper;

import android.content.Context;

import java.net.MalformedURLException;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

public class CustMultipartUploadRequest extends MultipartUploadRequest {
    /**
     * Creates a multipart upload request with a notification, fixed length streaming mode and max retries set to 2.
     * @param context context
     * @param uploadId upload id, recommended if you want to track your upload afterwards
     * @param serverUrl server URL where to make the request */
    public CustMultipartUploadRequest(Context context, String uploadId, String serverUrl) throws IllegalArgumentException, MalformedURLException {
        // Only this constructor applies the notification, fixed-length streaming and two retries;
        // the two-argument one keeps the library defaults.
        super(context, uploadId, serverUrl);
        super.setNotificationConfig(new UploadNotificationConfig())
                .setUsesFixedLengthStreamingMode(UploadUtil.FIXED_LENGTH_STREAMING_MODE)
                .setMaxRetries(2);
    }

    public CustMultipartUploadRequest(Context context, String serverUrl) throws MalformedURLException, IllegalArgumentException {
        super(context, serverUrl);
    }

    public CustMultipartUploadRequest(Context context, UploadUtil.UploadType uploadType, String serverUrl) throws IllegalArgumentException, MalformedURLException {
        // The id is the type prefix plus a random UUID, which lets UploadServiceReceiver route the
        // result by type.
        this(context, UploadUtil.getUploadId(uploadType), serverUrl);
    }
}
