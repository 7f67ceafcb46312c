/*
 * Plain holder for the raw key/value data of a push message. MyFirebaseMessagingService posts it
 * on the EventBus when a call message must reach a screen that is already handling a call.
 */
package com.telnotec.celebapp.celeb.events;

import java.util.Map;

public class VideoCallNotificationEvent {

    Map<String, String> remoteMessageData;

    public VideoCallNotificationEvent(Map<String, String> remoteMessageData) {
        this.remoteMessageData = remoteMessageData;
    }

    public Map<String, String> getRemoteMessageData() {
        return remoteMessageData;
    }

    public void setRemoteMessageData(Map<String, String> remoteMessageData) {
        this.remoteMessageData = remoteMessageData;
    }
}
