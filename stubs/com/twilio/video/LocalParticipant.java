// Stand-in for Twilio Video's com.twilio.video.LocalParticipant: this client's identity and tracks in a room.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class LocalParticipant {
    private final String identity;
    final List<LocalAudioTrack> audioTracks = new ArrayList<>();
    final List<LocalVideoTrack> videoTracks = new ArrayList<>();
    /** How the other participants see this one. */
    final List<RemoteParticipant> views = new ArrayList<>();
    private EncodingParameters encodingParameters;

    LocalParticipant(String identity, ConnectOptions options) {
        this.identity = identity;
        audioTracks.addAll(options.audioTracks);
        videoTracks.addAll(options.videoTracks);
        encodingParameters = options.encodingParameters;
    }

    public String getIdentity() {
        return identity;
    }

    public List<LocalAudioTrack> getLocalAudioTracks() {
        synchronized (Video.ROOMS) {
            return new ArrayList<>(audioTracks);
        }
    }

    public List<LocalVideoTrack> getLocalVideoTracks() {
        synchronized (Video.ROOMS) {
            return new ArrayList<>(videoTracks);
        }
    }

    /** Publishes the track; the other participants get it published and subscribed. */
    public boolean publishTrack(LocalAudioTrack track) {
        synchronized (Video.ROOMS) {
            if (audioTracks.contains(track)) return false;
            audioTracks.add(track);
            for (RemoteParticipant view : views) view.published(track);
        }
        return true;
    }

    public boolean publishTrack(LocalVideoTrack track) {
        synchronized (Video.ROOMS) {
            if (videoTracks.contains(track)) return false;
            videoTracks.add(track);
            for (RemoteParticipant view : views) view.published(track);
        }
        return true;
    }

    /**
     * The value is only stored here, and no track's bitrate changes; in Twilio Video, setting
     * encoding parameters limits the bitrates at which this participant's published tracks are
     * sent.
     */
    public void setEncodingParameters(EncodingParameters encodingParameters) {
        this.encodingParameters = encodingParameters;
    }

    public EncodingParameters getEncodingParameters() {
        return encodingParameters;
    }
}
