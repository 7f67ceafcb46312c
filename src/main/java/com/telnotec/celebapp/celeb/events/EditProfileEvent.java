/*
 * Carries the EditProfileResponse of a profile edit with a success flag, tagged EDI_PROFILE.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.EditProfileResponse;

public class EditProfileEvent extends BaseEvent{

    private EditProfileResponse editProfileResponse;

    public EditProfileEvent(boolean isSuccess, EditProfileResponse editProfileResponse){
        // No error text is passed, so volleyError stays null.
        super(constants.EventType.EDI_PROFILE, isSuccess);
        this.editProfileResponse = editProfileResponse;
    }

    public EditProfileResponse getEditProfileResponse() {
        return editProfileResponse;
    }

    public void setEditProfileResponse(EditProfileResponse editProfileResponse) {
        this.editProfileResponse = editProfileResponse;
    }
}
