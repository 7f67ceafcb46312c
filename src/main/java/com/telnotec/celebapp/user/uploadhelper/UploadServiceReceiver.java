/*
 * Listens for upload service broadcasts and turns them into EventBus posts. Errors and
 * cancellations post a failed UploadEvent. A completed contact-us upload posts its parsed
 * CommonResponse, while completed settings and signup uploads store the returned user through
 * UserDAO and post a successful UploadEvent. Which path runs is decided by the prefix that
 * UploadUtil placed in the upload id.
 */
package com.telnotec.celebapp.user.uploadhelper;

import android.content.Context;
import android.util.Log;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.google.gson.Gson;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadServiceReceiver extends UploadServiceBroadcastReceiver {
    private static final String TAG = "UploadServiceReceiver";

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        Log.i(TAG,"onProgress:uploadInfo ==" + uploadInfo.toString());
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        Log.i(TAG,"onError:uploadInfo=="+uploadInfo.toString());
        if(null!=exception) Log.i(TAG,"onError:Exception=="+exception.toString());
        // The server body may be absent, for example when no reply arrived, and the event is then
        // built from null.
        EventBus.getDefault().post(new UploadEvent(false, uploadInfo.getUploadId(), serverResponse != null ? serverResponse.getBodyAsString() : null));
        if (serverResponse != null) Log.e(TAG,"onError:serverResponse== " + serverResponse.getBodyAsString());
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        Log.i(TAG,"onCompleted:serverResponse=="+serverResponse.getHttpCode());
        try{
            UserDAO userDAO = new UserDAO(context);
            String uploadId = uploadInfo.getUploadId();
            String responseBody = serverResponse.getBodyAsString();
            // A body that is not a JSON object throws here; the catch reports the upload as failed.
            JSONObject responseJSON = new JSONObject(responseBody);
            // Contact-us replies skip UploadEvent entirely; their subscribers receive a
            // CommonResponse instead.
            if(UploadUtil.isUploadType(uploadId, UploadUtil.UploadType.CONTACT_US)) {
                CommonResponse commonResponse = new Gson().fromJson(responseJSON.toString(), CommonResponse.class);
                EventBus.getDefault().post(commonResponse);
                return;
            }

            // Built as a success; for settings and signup, the User taken from the data field
            // below replaces the one parsed from the whole body.
            UploadEvent uploadEvent = new UploadEvent(true, uploadId, responseBody);
            Log.d(TAG,"onCompleted:responseBody=="+responseBody);
            //save the user details and notify subscribers
            if(uploadEvent.isOfType(UploadUtil.UploadType.UPLOAD_SETTINGS)) {
                Log.i(TAG,"Settings uploaded!!");
                // The user object sits under the data key; getString returns it as JSON text for
                // Gson to read. A missing key throws into the catch.
                String userStr = responseJSON.getString("data");
                User userResponse = (new Gson()).fromJson(userStr, User.class);
                uploadEvent.setResponse(userResponse);
                UserVO userVO = new UserVO(userResponse);
                // The user is saved before the event is posted, so subscribers can read the stored
                // details.
                userDAO.saveUserDetails(userVO);
                EventBus.getDefault().post(uploadEvent);
            } else if(uploadEvent.isOfType(UploadUtil.UploadType.UPLOAD_SIGNUP)) {
                Log.i(TAG,"User Signup is completed");
                String userStr = responseJSON.getString("data");
                User userResponse = (new Gson()).fromJson(userStr, User.class);
                uploadEvent.setResponse(userResponse);
                UserVO userVO = new UserVO(userResponse);
                userDAO.saveUserDetails(userVO);
                EventBus.getDefault().post(uploadEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage());
            // Any failure above, including a non-JSON body, posts an empty CommonResponse for
            // contact-us uploads and a failed UploadEvent for the rest.
            EventBus.getDefault().post(UploadUtil.isUploadType(uploadInfo.getUploadId(), UploadUtil.UploadType.CONTACT_US)
                    ? new CommonResponse() : new UploadEvent(false, uploadInfo.getUploadId(), serverResponse.getBodyAsString()));
        }
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        Log.i(TAG,"onCancelled:uploadInfo== "+uploadInfo.toString());
        // Cancellation is reported as a failed event whose body is the word CANCELLED rather than
        // server output.
        EventBus.getDefault().post(new UploadEvent(false, uploadInfo.getUploadId(), "CANCELLED"));
    }
}
