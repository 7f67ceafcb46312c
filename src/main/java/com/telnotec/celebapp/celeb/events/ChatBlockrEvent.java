/*
 * Carries the result of a block request. The type is always BLOCK_EVENT and the error text goes
 * into volleyError.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.ChatHelperResponse;

public class ChatBlockrEvent extends BaseEvent {

    private ChatHelperResponse response;

    /**
     * The response may be null, for example when isSuccess is false.
     */
    public ChatBlockrEvent(boolean isSuccess, ChatHelperResponse response, String volleyError) {
        super(constants.EventType.BLOCK_EVENT, isSuccess, volleyError);
        this.response = response;
    }

    public ChatHelperResponse getResponse() {
        return response;
    }

    public void setResponse(ChatHelperResponse response) {
        this.response = response;
    }
}
