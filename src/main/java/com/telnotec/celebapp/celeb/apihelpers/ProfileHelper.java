/*
 * Sends an edited celebrity profile to the backend as a PUT through the shared Volley request
 * queue, then reports the outcome on the default EventBus as an EditProfileEvent. When the reply's
 * state equals "SUCCESS" (case ignored), the returned celeb is saved through CelebDAO first, and
 * the success event is posted after that. Any other state, or a network error, posts a failure
 * event instead.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.EditProfileResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.EditProfileEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestqueueHelper;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import org.greenrobot.eventbus.EventBus;

public class ProfileHelper {
    private static String TAG = "ProfileHelper";

    /**
     * Returns at once, and the result arrives only as an event. If building or enqueuing the
     * request throws, the exception is caught and logged and no event is posted, so a subscriber
     * waiting on this call gets nothing.
     */
    public static void editProfile(final Context context, Celeb celebRequest){
        try {
            GsonRequest editProfileRequest = new GsonRequest(
                    Request.Method.PUT,"https://backend.example/admin/edit_celebrity", celebRequest,
                    EditProfileResponse.class, new Response.Listener<EditProfileResponse>() {
                @Override
                public void onResponse(EditProfileResponse response) {
                    //save the updated celeb profile locally
                    if ("SUCCESS".equalsIgnoreCase(response.getState())){
                        // The local save comes before the post, so subscribers are notified only
                        // after the stored profile has been replaced.
                        new CelebDAO(context).saveCelebDetails(new CelebVO(response.getCeleb()));
                        EventBus.getDefault().post(new EditProfileEvent(true,response));
                    }else{
                        // Failure still passes the parsed response, so subscribers can read the
                        // server's reply.
                        EventBus.getDefault().post(new EditProfileEvent(false,response));
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String message) {
                    // This path passes a null response, so subscribers must check the success flag
                    // before touching it.
                    EventBus.getDefault().post(new EditProfileEvent(false,null));
                    Log.e(TAG,"Error: editProfileRequest/ VolleyErrorListener : "+message);
                }
            });

            RequestqueueHelper.getInstance(context).addToRequestQueue(editProfileRequest);
        } catch (Exception e) {
            Log.e(TAG,"Error: editProfile: ",e);
        }
    }
}
