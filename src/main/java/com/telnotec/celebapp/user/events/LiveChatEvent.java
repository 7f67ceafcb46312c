/*
 * Reports a live-chat API result tagged LIVE_CHAT_RESPONSE, using the three-argument base
 * constructor so a volleyError string travels with the success flag and the response.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.LiveChatResponse;

public class LiveChatEvent extends BaseEvent {

    private LiveChatResponse response;

    public LiveChatEvent(boolean isSuccess, LiveChatResponse response, String volleyError) {
        super(constants.EventType.LIVE_CHAT_RESPONSE ,isSuccess,volleyError);
        this.response = response;
    }

    public LiveChatResponse getResponse() {
        return response;
    }

    public void setResponse(LiveChatResponse response) {
        this.response = response;
    }
}
