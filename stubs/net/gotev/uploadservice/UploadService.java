// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.UploadService: its namespace, which
// names the status broadcast the receivers listen to.
package net.gotev.uploadservice;

public final class UploadService {
    /** Set to the application's package name at start-up. */
    public static String NAMESPACE = "net.gotev";

    private UploadService() {
    }

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }
}
