/*
 * Reports a number-validation result tagged NUMBER_VALIDATION as a generic CommonResponse plus an
 * errorMessage string, in the same shape as MailValidationEvent.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

 public class NumberValidationEvent extends BaseEvent {

    /**
     * The field and accessors keep the numberValidationRespone spelling.
     */
    private CommonResponse numberValidationRespone;
    /**
     * Independent of BaseEvent's volleyError, which this constructor leaves null.
     */
    private String errorMessage;

    public NumberValidationEvent(boolean isResponseReceived, CommonResponse numberValidationRespone, String errorMessage) {
        super(constants.EventType.NUMBER_VALIDATION ,isResponseReceived);
        this.numberValidationRespone = numberValidationRespone;
        this.errorMessage=errorMessage;
    }

    public CommonResponse getNumberValidationRespone() {
        return numberValidationRespone;
    }

    public void setNumberValidationRespone(CommonResponse numberValidationRespone) {
        this.numberValidationRespone = numberValidationRespone;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
