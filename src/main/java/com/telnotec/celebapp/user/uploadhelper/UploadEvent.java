/*
 * Carries the result of one upload to EventBus subscribers: the upload id, a success flag and the
 * parsed server reply. The constructor parses the raw body as a User on success or as a
 * CommonResponse on failure, and the type queries work from prefixes in the upload id.
 */
package com.telnotec.celebapp.user.uploadhelper;

import android.util.Log;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.google.gson.Gson;

public class UploadEvent {
    private String uploadId;
    private boolean isSuccess;
    private User response;
    private CommonResponse errorResponse;

    public UploadEvent(boolean isSuccess, String uploadId, String responseData) {
        try {
            this.uploadId = uploadId;
            this.isSuccess = isSuccess;
            // On success the whole body is parsed as a User; callers may replace it through
            // setResponse.
            if(isSuccess) {
                response = (new Gson()).fromJson(responseData, User.class);
            } else {
                try {
                    // A body Gson cannot parse gets a fallback CommonResponse with a generic
                    // message and a Failed state instead.
                    errorResponse = (new Gson()).fromJson(responseData, CommonResponse.class);
                } catch (Exception e) {
                    Log.e("Error: ", " while parsing server error message");
                    errorResponse = new CommonResponse();
                    errorResponse.setMessage("Something went wrong");
                    errorResponse.setState("Failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUploadId(){
        return uploadId;
    }

    public void setUploadId(String uploadId){
        this.uploadId = uploadId;
    }

    public User getResponse() {
        return response;
    }

    public void setResponse(User response) {
        this.response = response;
    }

    public UploadUtil.UploadType getUploadType(){
        return UploadUtil.UploadType.getByUploadId(uploadId);
    }

    public boolean isOfType(UploadUtil.UploadType uploadType){
        return UploadUtil.isUploadType(uploadId, uploadType);
    }

    public CommonResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(CommonResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
