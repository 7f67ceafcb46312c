/*
 * Carries a MailValidationResponse but tags it GENERAL_SETTINGS, which tells it apart from
 * MailValidationEvent.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.MailValidationResponse;

public class GeneralSettingsEvent extends BaseEvent {

    private MailValidationResponse response;

    public GeneralSettingsEvent(boolean isSuccess, MailValidationResponse response) {
        super(constants.EventType.GENERAL_SETTINGS, isSuccess);
        this.response = response;
    }

    public MailValidationResponse getResponse() {
        return response;
    }

    public void setResponse(MailValidationResponse response) {
        this.response = response;
    }
}
