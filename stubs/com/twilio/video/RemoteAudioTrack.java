// Stand-in for Twilio Video's com.twilio.video.RemoteAudioTrack: plays nothing.
package com.twilio.video;

public class RemoteAudioTrack {
    private final boolean enabled;

    RemoteAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
