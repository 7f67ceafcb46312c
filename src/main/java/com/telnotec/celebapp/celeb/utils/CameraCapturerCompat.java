package com.telnotec.celebapp.celeb.utils;

import android.content.Context;

import com.twilio.video.CameraCapturer;

/**
 * Holds the camera capturer that feeds the local video track of a call.
 */
public class CameraCapturerCompat {

    private final CameraCapturer cameraCapturer;

    public CameraCapturerCompat(Context context, CameraCapturer.CameraSource cameraSource) {
        cameraCapturer = new CameraCapturer(context, cameraSource);
    }

    public CameraCapturer getVideoCapturer() {
        return cameraCapturer;
    }
}
