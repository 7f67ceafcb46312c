package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

/**
 * Reply of a forgot-password request. Only the message is shown.
 */
public class ForgotPasswordResponse extends CommonResponse {
}
