// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.UploadInfo: an upload's id and progress.
package net.gotev.uploadservice;

import java.io.Serializable;

/**
 * Carries only the id, start time, byte counts and retry count in this stub, without the library's
 * elapsed time, upload rate or lists of uploaded and remaining files.
 */
public class UploadInfo implements Serializable {
    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;
    private final int numberOfRetries;

    UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes, int numberOfRetries) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.numberOfRetries = numberOfRetries;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getNumberOfRetries() {
        return numberOfRetries;
    }

    public int getProgressPercent() {
        return totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }

    @Override
    public String toString() {
        return "UploadInfo{uploadId=" + uploadId + ", uploadedBytes=" + uploadedBytes + ", totalBytes=" + totalBytes
                + ", numberOfRetries=" + numberOfRetries + "}";
    }
}
