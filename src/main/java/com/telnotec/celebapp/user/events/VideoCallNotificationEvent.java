package com.telnotec.celebapp.user.events;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Not a BaseEvent: wraps a "VIDEO" push as received; the celeb side's copy wraps only the data
 * map.
 */
public class VideoCallNotificationEvent {

    private final RemoteMessage remoteMessage;

    public VideoCallNotificationEvent(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }
}
