package com.telnotec.celebapp.user.apihelpers.dataModels.apirequest;

/**
 * Body type of CommonHelper.profileSettings (PUT user/edit_user). No screen builds one yet, so it
 * carries no fields.
 */
public class ProfileSettingRequest {
}
