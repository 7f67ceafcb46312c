/*
 * Carries the result of an unblock request, together with the ID of the user being unblocked. The
 * type is always UNBLOCK_EVENT.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.ChatHelperResponse;

public class ChatUnblockEvent extends BaseEvent {

    private ChatHelperResponse response;
    /**
     * Kept apart from the response, so a handler knows which user the request was about even when
     * the response is null.
     */
    private String unblockUserId;

    public ChatUnblockEvent(boolean isSuccess, ChatHelperResponse response, String unblockUserId, String volleyError) {
        super(constants.EventType.UNBLOCK_EVENT, isSuccess, volleyError);
        this.response = response;
        this.unblockUserId = unblockUserId;
    }

    public ChatHelperResponse getResponse() {
        return response;
    }

    public void setResponse(ChatHelperResponse response) {
        this.response = response;
    }

    public String getUnblockUserId() {
        return unblockUserId;
    }

    public void setUnblockUserId(String unblockUserId) {
        this.unblockUserId = unblockUserId;
    }
}
