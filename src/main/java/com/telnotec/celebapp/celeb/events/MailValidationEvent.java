/*
 * Carries a mail validation result tagged MAIL_VALIDATION, with the response and a separate error
 * message.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.MailValidationResponse;

public class MailValidationEvent extends BaseEvent{

    private MailValidationResponse mailValidationResponse;
    private String errorMessage;

    public MailValidationEvent(boolean isSuccess, MailValidationResponse mailValidationResponse,
                               String message){
        // No error text reaches BaseEvent. The message is kept in this class's errorMessage, so
        // getVolleyError returns null.
        super(constants.EventType.MAIL_VALIDATION, isSuccess);
        this.mailValidationResponse = mailValidationResponse;
        this.errorMessage = message;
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
