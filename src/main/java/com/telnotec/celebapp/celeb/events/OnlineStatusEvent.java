/*
 * Event that carries the server's reply to an online-status request, tagged with the ONLINE_STATUS
 * type and a success flag passed up to BaseEvent; the response object can be replaced afterwards
 * through its setter.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.OnlineStatusResponse;

public class OnlineStatusEvent extends BaseEvent {

    private OnlineStatusResponse onlineStatusResponse;

    public OnlineStatusEvent(boolean success, OnlineStatusResponse onlineStatusResponse) {
        super(constants.EventType.ONLINE_STATUS, success);
        this.onlineStatusResponse = onlineStatusResponse;
    }

    public OnlineStatusResponse getOnlineStatusResponse() {
        return onlineStatusResponse;
    }

    public void setOnlineStatusResponse(OnlineStatusResponse onlineStatusResponse) {
        this.onlineStatusResponse = onlineStatusResponse;
    }
}
