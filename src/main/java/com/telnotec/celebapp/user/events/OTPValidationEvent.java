/*
 * Delivers an OTP-validation API response with a received flag, always tagged OTP_VALIDATION.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.OTPValidationResponse;

 public class OTPValidationEvent extends BaseEvent {

    private OTPValidationResponse otpValidationResponse;

    /**
     * Uses the two-argument base constructor, so getVolleyError() stays null unless setVolleyError
     * is called afterwards.
     */
    public OTPValidationEvent(boolean isResponseReceived, OTPValidationResponse otpValidationResponse) {
        super(constants.EventType.OTP_VALIDATION ,isResponseReceived);
        this.otpValidationResponse = otpValidationResponse;
    }

    public OTPValidationResponse getOtpValidationResponse() {
        return otpValidationResponse;
    }

    public void setOtpValidationResponse(OTPValidationResponse otpValidationResponse) {
        this.otpValidationResponse = otpValidationResponse;
    }
}
