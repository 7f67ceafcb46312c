// Stand-in for Twilio Video's com.twilio.video.RemoteAudioTrackPublication.
package com.twilio.video;

public class RemoteAudioTrackPublication {
    private final RemoteAudioTrack track;

    RemoteAudioTrackPublication(RemoteAudioTrack track) {
        this.track = track;
    }

    public RemoteAudioTrack getRemoteAudioTrack() {
        return track;
    }
}
