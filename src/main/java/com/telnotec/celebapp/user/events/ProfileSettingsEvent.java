/*
 * Delivers a profile-settings response tagged PROFILE_SETTINGS with a received flag.
 */
package com.telnotec.celebapp.user.events;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.ProfileSettingResponse;

 public class ProfileSettingsEvent extends BaseEvent {

    /**
     * UpdateUserEvent carries the same response type; the two differ only by class and by tag,
     * PROFILE_SETTINGS here and UPDATE_USER_EVENT there.
     */
    private ProfileSettingResponse profileSettingResponse;

    public ProfileSettingsEvent(boolean isResponseReceived, ProfileSettingResponse profileSettingResponse) {
        super(constants.EventType.PROFILE_SETTINGS ,isResponseReceived);
        this.profileSettingResponse = profileSettingResponse;
    }

    public ProfileSettingResponse getProfileSettingResponse() {
        return profileSettingResponse;
    }

    public void setProfileSettingResponse(ProfileSettingResponse profileSettingResponse) {
        this.profileSettingResponse = profileSettingResponse;
    }

}
