/*
 * Reports a mail-validation API result tagged MAIL_VALIDATION, carrying the response and a
 * separate errorMessage string.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.MailValidationResponse;

 public class MailValidationEvent extends BaseEvent {

    private MailValidationResponse mailValidationResponse;

    /**
     * Separate from BaseEvent's volleyError: the two-argument base constructor leaves that null,
     * so getVolleyError() returns null unless setVolleyError is called.
     */
    private String errorMessage;

    public MailValidationEvent(boolean isResponseReceived, MailValidationResponse mailValidationResponse, String errorMessage) {
        super(constants.EventType.MAIL_VALIDATION ,isResponseReceived);
        this.errorMessage=errorMessage;
        this.mailValidationResponse = mailValidationResponse;
    }

    public MailValidationResponse getMailValidationResponse() {
        return mailValidationResponse;
    }

    public void setMailValidationResponse(MailValidationResponse mailValidationResponse) {
        this.mailValidationResponse = mailValidationResponse;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
