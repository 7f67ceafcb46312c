// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.UploadNotificationConfig (no
// notification is shown by this stand-in).
package net.gotev.uploadservice;

public class UploadNotificationConfig {
    public UploadNotificationConfig() {
    }
}
