// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.MultipartUploadRequest: startUpload sends
// the multipart/form-data request with HttpURLConnection on a background thread and broadcasts its
// progress, completion and error (UploadService.getActionBroadcast()) to the UploadServiceBroadcastReceivers.
package net.gotev.uploadservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartUploadRequest {
    private static final String NEW_LINE = "\r\n";

    private final Context context;
    private final String uploadId;
    private final URL url;
    private String method = "POST";
    private int maxRetries;
    private boolean fixedLengthStreamingMode = true;
    private Charset charset = Charset.forName("US-ASCII");
    private UploadNotificationConfig notificationConfig;
    private final List<String[]> parameters = new ArrayList<>();
    /** path or content:// URI, parameter name, file name, content type */
    private final List<String[]> files = new ArrayList<>();

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws IllegalArgumentException, MalformedURLException {
        if (context == null) throw new IllegalArgumentException("Context MUST not be null!");
        if (serverUrl == null || serverUrl.isEmpty()) throw new IllegalArgumentException("Server URL cannot be null or empty");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.uploadId = uploadId == null || uploadId.isEmpty() ? UUID.randomUUID().toString() : uploadId;
        this.url = new URL(serverUrl);
    }

    public MultipartUploadRequest(Context context, String serverUrl) throws MalformedURLException, IllegalArgumentException {
        this(context, null, serverUrl);
    }

    public MultipartUploadRequest setMethod(String method) {
        if (method != null && !method.isEmpty()) this.method = method.toUpperCase();
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        // The config is stored but never read, so no notification is shown, unlike the library,
        // which shows the upload's progress in a notification built from this config.
        this.notificationConfig = config;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return this;
    }

    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLength) {
        this.fixedLengthStreamingMode = fixedLength;
        return this;
    }

    /** Parameter values and file names are sent in UTF-8 instead of US-ASCII. */
    public MultipartUploadRequest setUtf8Charset() {
        this.charset = Charset.forName("UTF-8");
        return this;
    }

    /** A parameter with a null value is left out. */
    public MultipartUploadRequest addParameter(String paramName, String paramValue) {
        if (paramName == null || paramName.isEmpty()) throw new IllegalArgumentException("Parameter name cannot be null or empty");
        if (paramValue != null) parameters.add(new String[]{paramName, paramValue});
        return this;
    }

    /** path is a file path, a file:// URI or a content:// URI. */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (path == null || path.isEmpty()) throw new FileNotFoundException("Please specify a file path!");
        if (parameterName == null || parameterName.isEmpty()) throw new IllegalArgumentException("Please specify parameterName value for file: " + path);
        String name;
        if (path.startsWith("content://")) {
            name = Uri.parse(path).getLastPathSegment();
        } else {
            if (path.startsWith("file://")) path = Uri.parse(path).getPath();
            File file = new File(path);
            if (!file.isFile()) throw new FileNotFoundException("Could not find file at path: " + path);
            name = file.getName();
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        if (type == null && path.startsWith("content://")) type = context.getContentResolver().getType(Uri.parse(path));
        files.add(new String[]{path, parameterName, name, type != null ? type : "application/octet-stream"});
        return this;
    }

    /** Starts the upload on a background thread and returns its id. */
    public String startUpload() {
        final long startTime = System.currentTimeMillis();
        // Each upload runs on its own plain thread, unlike the library, which runs uploads inside
        // its UploadService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        ServerResponse response = upload(startTime, attempt);
                        UploadInfo info = new UploadInfo(uploadId, startTime, 0, 0, attempt);
                        if (response.getHttpCode() / 100 == 2) {
                            broadcast(UploadServiceBroadcastReceiver.STATUS_COMPLETED, info, response, null);
                        } else {
                            broadcast(UploadServiceBroadcastReceiver.STATUS_ERROR, info, response, null);
                        }
                        return;
                    } catch (Exception e) {
                        // A failed attempt is retried at once, with no wait, unlike the library,
                        // which waits longer before each retry.
                        if (attempt >= maxRetries) {
                            broadcast(UploadServiceBroadcastReceiver.STATUS_ERROR, new UploadInfo(uploadId, startTime, 0, 0, attempt), null, e);
                            return;
                        }
                    }
                }
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private ServerResponse upload(long startTime, int attempt) throws IOException {
        String boundary = "-------UploadService" + System.nanoTime();
        byte[] boundaryBytes = ("--" + boundary + NEW_LINE).getBytes("US-ASCII");
        byte[] trailer = ("--" + boundary + "--" + NEW_LINE).getBytes("US-ASCII");
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (String[] parameter : parameters) {
            head.write(boundaryBytes);
            head.write(("Content-Disposition: form-data; name=\"" + parameter[0] + "\"" + NEW_LINE + NEW_LINE
                    + parameter[1] + NEW_LINE).getBytes(charset));
        }
        List<byte[]> fileHeaders = new ArrayList<>();
        long total = head.size() + trailer.length;
        boolean knownLength = true;
        for (String[] file : files) {
            byte[] header = ("Content-Disposition: form-data; name=\"" + file[1] + "\"; filename=\"" + file[2] + "\"" + NEW_LINE
                    + "Content-Type: " + file[3] + NEW_LINE + NEW_LINE).getBytes(charset);
            fileHeaders.add(header);
            long size = file[0].startsWith("content://") ? -1 : new File(file[0]).length();
            if (size < 0) knownLength = false;
            total += boundaryBytes.length + header.length + size + NEW_LINE.length();
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Connection", "close");
            if (fixedLengthStreamingMode && knownLength) {
                connection.setFixedLengthStreamingMode(total);
            } else {
                connection.setChunkedStreamingMode(0);
            }
            OutputStream out = connection.getOutputStream();
            long sent = head.size();
            out.write(head.toByteArray());
            long lastBroadcast = 0;
            byte[] buffer = new byte[8192];
            for (int i = 0; i < files.size(); i++) {
                String[] file = files.get(i);
                out.write(boundaryBytes);
                out.write(fileHeaders.get(i));
                InputStream in = file[0].startsWith("content://")
                        ? context.getContentResolver().openInputStream(Uri.parse(file[0]))
                        : new FileInputStream(file[0]);
                if (in == null) throw new FileNotFoundException(file[0]);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        sent += read;
                        if (System.currentTimeMillis() - lastBroadcast > 166) {
                            lastBroadcast = System.currentTimeMillis();
                            broadcast(UploadServiceBroadcastReceiver.STATUS_IN_PROGRESS,
                                    new UploadInfo(uploadId, startTime, sent, knownLength ? total : -1, attempt), null, null);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write(NEW_LINE.getBytes("US-ASCII"));
            }
            out.write(trailer);
            out.flush();
            out.close();
            broadcast(UploadServiceBroadcastReceiver.STATUS_IN_PROGRESS,
                    new UploadInfo(uploadId, startTime, total, total, attempt), null, null);

            int code = connection.getResponseCode();
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                int read;
                while ((read = body.read(buffer)) != -1) bytes.write(buffer, 0, read);
                body.close();
            }
            return new ServerResponse(code, bytes.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    private void broadcast(int status, UploadInfo info, ServerResponse response, Exception exception) {
        Intent intent = new Intent(UploadService.getActionBroadcast())
                .setPackage(context.getPackageName())
                .putExtra(UploadServiceBroadcastReceiver.STATUS, status)
                .putExtra(UploadServiceBroadcastReceiver.INFO, info);
        if (response != null) intent.putExtra(UploadServiceBroadcastReceiver.SERVER_RESPONSE, response);
        if (exception != null) intent.putExtra(UploadServiceBroadcastReceiver.EXCEPTION, exception);
        context.sendBroadcast(intent);
    }
}
