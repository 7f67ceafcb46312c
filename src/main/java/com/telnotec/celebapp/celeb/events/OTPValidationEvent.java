/*
 * Carries the OTPValidationResponse of an OTP check, tagged OTP_VALIDATION.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.OTPValidationResponse;

public class OTPValidationEvent extends BaseEvent{

    private OTPValidationResponse otpValidationResponse;

    public OTPValidationEvent(boolean isSuccess, OTPValidationResponse otpValidationResponse){
        // Uses the two-argument constructor, so volleyError stays null and any failure detail must
        // come from the response.
        super(constants.EventType.OTP_VALIDATION, isSuccess);
        this.otpValidationResponse = otpValidationResponse;
    }

    public OTPValidationResponse getOtpValidationResponse() {
        return otpValidationResponse;
    }

    public void setOtpValidationResponse(OTPValidationResponse otpValidationResponse) {
        this.otpValidationResponse = otpValidationResponse;
    }
}
