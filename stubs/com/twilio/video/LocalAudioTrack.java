// Stand-in for Twilio Video's com.twilio.video.LocalAudioTrack: a microphone track that records nothing.
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private boolean enabled;
    private boolean released;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This stub always returns a track and checks no microphone or permission, unlike the SDK,
     * whose create returns null when the audio track could not be created.
     */
    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public boolean isEnabled() {
        return enabled && !released;
    }

    public void enable(boolean enable) {
        if (!released) enabled = enable;
    }

    public void release() {
        released = true;
    }
}
