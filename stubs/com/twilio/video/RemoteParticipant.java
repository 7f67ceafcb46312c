// Stand-in for Twilio Video's com.twilio.video.RemoteParticipant: another participant of the room,
// with its published tracks; subscriptions are reported to its listener on the main looper.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class RemoteParticipant {

    /** The track events; the project's RemoteParticipantListener implements exactly these. */
    public interface Listener {
        void onAudioTrackPublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackUnpublished(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackSubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onAudioTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, TwilioException twilioException);

        void onAudioTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication, RemoteAudioTrack remoteAudioTrack);

        void onVideoTrackPublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackUnpublished(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackSubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

        void onVideoTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, TwilioException twilioException);

        void onVideoTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication, RemoteVideoTrack remoteVideoTrack);

        void onDataTrackPublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackUnpublished(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

        void onDataTrackSubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onDataTrackSubscriptionFailed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, TwilioException twilioException);

        void onDataTrackUnsubscribed(RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication, RemoteDataTrack remoteDataTrack);

        void onAudioTrackEnabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onAudioTrackDisabled(RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

        void onVideoTrackEnabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

        void onVideoTrackDisabled(RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);
    }

    /** The other participant's own side. */
    final LocalParticipant source;
    private final List<RemoteAudioTrackPublication> audioTracks = new ArrayList<>();
    private final List<RemoteVideoTrackPublication> videoTracks = new ArrayList<>();
    private Listener listener;

    RemoteParticipant(LocalParticipant source) {
        this.source = source;
        source.views.add(this);
        for (LocalAudioTrack track : source.audioTracks) audioTracks.add(new RemoteAudioTrackPublication(new RemoteAudioTrack(track.isEnabled())));
        for (LocalVideoTrack track : source.videoTracks) videoTracks.add(new RemoteVideoTrackPublication(new RemoteVideoTrack(track.isEnabled())));
    }

    public String getIdentity() {
        return source.getIdentity();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<RemoteAudioTrackPublication> getAudioTracks() {
        synchronized (Video.ROOMS) {
            return new ArrayList<>(audioTracks);
        }
    }

    public List<RemoteVideoTrackPublication> getVideoTracks() {
        synchronized (Video.ROOMS) {
            return new ArrayList<>(videoTracks);
        }
    }

    /** Main looper: reports the tracks present when the participants met as subscribed. */
    void subscribeAll() {
        if (listener == null) return;
        for (RemoteAudioTrackPublication publication : getAudioTracks()) {
            listener.onAudioTrackSubscribed(this, publication, publication.getRemoteAudioTrack());
        }
        for (RemoteVideoTrackPublication publication : getVideoTracks()) {
            listener.onVideoTrackSubscribed(this, publication, publication.getRemoteVideoTrack());
        }
    }

    void published(LocalAudioTrack track) {
        // The local track's enabled state is copied once here, so a later enable call on the local
        // track never reaches this side and onAudioTrackEnabled or onAudioTrackDisabled is never
        // called, while Twilio Video reports such changes to the listener.
        final RemoteAudioTrackPublication publication = new RemoteAudioTrackPublication(new RemoteAudioTrack(track.isEnabled()));
        audioTracks.add(publication);
        Video.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAudioTrackPublished(RemoteParticipant.this, publication);
                listener.onAudioTrackSubscribed(RemoteParticipant.this, publication, publication.getRemoteAudioTrack());
            }
        });
    }

    void published(LocalVideoTrack track) {
        final RemoteVideoTrackPublication publication = new RemoteVideoTrackPublication(new RemoteVideoTrack(track.isEnabled()));
        videoTracks.add(publication);
        Video.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoTrackPublished(RemoteParticipant.this, publication);
                listener.onVideoTrackSubscribed(RemoteParticipant.this, publication, publication.getRemoteVideoTrack());
            }
        });
    }
}
