/*
 * Carries the CommonResponse of a number validation request, tagged NUMBER_VALIDATION.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

public class NumberValidationEvent extends BaseEvent{

    private CommonResponse numberValidationRespone;

    public NumberValidationEvent(boolean isSuccess, CommonResponse numberValidationRespone){
        // Uses the two-argument constructor, so volleyError stays null and any failure detail must
        // come from the response.
        super(constants.EventType.NUMBER_VALIDATION, isSuccess);
        this.numberValidationRespone = numberValidationRespone;
    }

    public CommonResponse getNumberValidationRespone() {
        return numberValidationRespone;
    }

    public void setNumberValidationRespone(CommonResponse numberValidationRespone) {
        this.numberValidationRespone = numberValidationRespone;
    }
}
