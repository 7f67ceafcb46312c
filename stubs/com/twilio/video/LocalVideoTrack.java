// Stand-in for Twilio Video's com.twilio.video.LocalVideoTrack: a camera track that captures and renders nothing.
package com.twilio.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoTrack {
    private final VideoCapturer videoCapturer;
    private final List<VideoRenderer> renderers = new ArrayList<>();
    private boolean enabled;
    private boolean released;

    private LocalVideoTrack(boolean enabled, VideoCapturer videoCapturer) {
        this.enabled = enabled;
        this.videoCapturer = videoCapturer;
    }

    /**
     * This stub always returns a track and never starts the capturer, unlike the SDK, whose create
     * returns null when the video track could not be created.
     */
    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer videoCapturer) {
        return new LocalVideoTrack(enabled, videoCapturer);
    }

    public VideoCapturer getVideoCapturer() {
        return videoCapturer;
    }

    public boolean isEnabled() {
        return enabled && !released;
    }

    public void enable(boolean enable) {
        if (!released) enabled = enable;
    }

    public void addRenderer(VideoRenderer videoRenderer) {
        if (!renderers.contains(videoRenderer)) renderers.add(videoRenderer);
    }

    public void removeRenderer(VideoRenderer videoRenderer) {
        renderers.remove(videoRenderer);
    }

    public List<VideoRenderer> getRenderers() {
        return new ArrayList<>(renderers);
    }

    public void release() {
        released = true;
        renderers.clear();
    }
}
