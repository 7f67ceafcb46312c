package com.telnotec.celebapp.user.events;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Not a BaseEvent: carries the push that answers an outgoing call, whose data "body" says
 * "answered" or "rejected".
 */
public class FirebaseServiceResponse {

    private final RemoteMessage remoteMessage;

    public FirebaseServiceResponse(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }
}
