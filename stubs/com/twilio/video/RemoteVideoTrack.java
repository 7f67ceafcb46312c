// Stand-in for Twilio Video's com.twilio.video.RemoteVideoTrack: keeps its renderers, renders nothing.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteVideoTrack {
    private final boolean enabled;
    private final List<VideoRenderer> renderers = new ArrayList<>();

    RemoteVideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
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
}
