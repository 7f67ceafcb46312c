/*
 * Wraps backend calls for celebrity media, profile edits, gifts, follow and unfollow, a single
 * celebrity profile and the device token. Each static method builds a GsonRequest with a success
 * listener and a VolleyErrorListener, then queues it. Results arrive asynchronously as events on
 * the default EventBus rather than as return values, so a caller must have its subscriber
 * registered before calling. Success is read from the response's state string, compared without
 * regard to case. Network errors, and exceptions while building or queuing a request, post the
 * same event type with false and a null payload; profile edits also store the returned user
 * through UserDAO.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.ProfileSettingRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebFollowResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebProfilesResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GetMediaResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GiftsResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.ProfileSettingResponse;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CelebFollowEvent;
import com.telnotec.celebapp.user.events.GetGiftsEvent;
import com.telnotec.celebapp.user.events.GetMediaEvent;
import com.telnotec.celebapp.user.events.ProfileSettingsEvent;
import com.telnotec.celebapp.user.events.SingleCelebProfileEvent;
import com.telnotec.celebapp.user.events.constants;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.RequestqueueHelper;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommonHelper extends BaseAPIHelper {
	private final static String TAG= "CommonHelper";
	
	/**
	 * The celebrity id is appended unencoded as the last path segment of the gallery URL.
	 */
	public static void getCelebMedia(final Context context, String celebUuid){
		try {
			Log.d(TAG,"started getting media files");
			String url = "http://api.server.example/celebrity/get_gallery/"+celebUuid;

			GsonRequest<GetMediaResponse> getmediaRequest = new GsonRequest<GetMediaResponse>(url, GetMediaResponse.class, new Response.Listener<GetMediaResponse>() {
				@Override
				public void onResponse(GetMediaResponse response) {
					Log.d(TAG,"getting media files response received");
					// With the constant on the left, a null state counts as failure instead of
					// throwing; the response is attached in both branches, so a subscriber can
					// still read a non-success reply.
					if("success".equalsIgnoreCase(response.getState())){
						EventBus.getDefault().post(new GetMediaEvent(true, response));
					}else{
						EventBus.getDefault().post(new GetMediaEvent(false, response));
					}
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					Log.d(TAG,"errorMsg::"+errorMsg);
					EventBus.getDefault().post(new GetMediaEvent(false, null));
				}
			});
			RequestqueueHelper.getInstance(context).addToRequestQueue(getmediaRequest);
		}catch (Exception e){
			EventBus.getDefault().post(new GetMediaEvent(false, null));
			Log.e(TAG, "Error: getCelebMedia: ", e);
		}
	}

	/**
	 * Sends the request object as the body of a PUT to the edit-user endpoint.
	 */
	public static void profileSettings(final Context context, ProfileSettingRequest profileSettingRequest) {
		try {
			GsonRequest<ProfileSettingResponse> profileEditRequest = new GsonRequest<ProfileSettingResponse>(Request.Method.PUT, "http://api.server.example/user/edit_user", profileSettingRequest, ProfileSettingResponse.class, null, new Response.Listener<ProfileSettingResponse>() {
				@Override
				public void onResponse(ProfileSettingResponse profileSettingResponse) {
					try {
						// The user is saved before the event is posted, so a subscriber that reads
						// UserDAO on a success event sees the new details.
						if ("SUCCESS".equalsIgnoreCase(profileSettingResponse.getState()))
							new UserDAO(context).saveUserDetails(new UserVO(profileSettingResponse.getUser()));
						EventBus.getDefault().post(new ProfileSettingsEvent("SUCCESS".equalsIgnoreCase(profileSettingResponse.getState()), profileSettingResponse));
					} catch (Exception e) {
						EventBus.getDefault().post(new ProfileSettingsEvent(false, null));
						Log.e(TAG, "Error: profileSettingRequest : onResponse:", e);
					}
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					EventBus.getDefault().post(new ProfileSettingsEvent(false, null));
					Log.e(TAG, "Error: profileSettingRequest : VolleyErrorListener:" + errorMsg);
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(profileEditRequest);
		} catch (Exception e) {
			EventBus.getDefault().post(new ProfileSettingsEvent(false, null));
			Log.e(TAG, "Error: profileSettings: ", e);
		}
	}

	public static void getGifts(final Context context) {
		try {
			GsonRequest<GiftsResponse> giftsRequest = new GsonRequest<GiftsResponse>("http://api.server.example/admin/get_gifts", GiftsResponse.class, new Response.Listener<GiftsResponse>() {
				@Override
				public void onResponse(GiftsResponse response) {
					// The response is attached whatever its state, while the flag is true only for
					// a case-insensitive "SUCCESS".
					EventBus.getDefault().post(new GetGiftsEvent("SUCCESS".equalsIgnoreCase(response.getState()), response));
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					EventBus.getDefault().post(new GetGiftsEvent(false, null));
					Log.e(TAG, "Error: getGiftsRequest : VolleyErrorListener:" + errorMsg);
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(giftsRequest);
		} catch (Exception e) {
			EventBus.getDefault().post(new GetGiftsEvent(false, null));
			Log.e(TAG, "Error: getGifts:", e);
		}
	}

	/**
	 * The JSON object is passed to GsonRequest together with the URL; what it sends is decided
	 * there.
	 */
	public static void followCeleb(final Context context, JSONObject jsonObject) {
		try {

			GsonRequest<CelebFollowResponse> celebFollowRequest = new GsonRequest<CelebFollowResponse>("http://api.server.example/user/follow_celebrity", jsonObject, CelebFollowResponse.class, new Response.Listener<CelebFollowResponse>() {
				@Override
				public void onResponse(CelebFollowResponse response) {
					// Follow and unfollow post the same event class and differ only in the event
					// type, so one subscriber can handle both by checking that type.
					EventBus.getDefault().post(new CelebFollowEvent("SUCCESS".equalsIgnoreCase(response.getState()), response, constants.EventType.FOLLOW_EVENT));
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					EventBus.getDefault().post(new CelebFollowEvent(false, null, constants.EventType.FOLLOW_EVENT));
					Log.e(TAG, "Error: followCeleb : VolleyErrorListener:" + errorMsg);
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(celebFollowRequest);

		} catch (Exception e) {
			EventBus.getDefault().post(new CelebFollowEvent(false, null, constants.EventType.FOLLOW_EVENT));
			Log.e(TAG, "Error: followCeleb: ", e);
		}
	}

	/**
	 * Unlike the other calls, the success path posts true for any parsed response without checking
	 * its state.
	 */
	public static void getCelebrityProfile(final Context context, String dbuuid){
		Log.d(TAG,"START of getting CelebProfiles: "+dbuuid);
		try {
			String celebProfileUrl = "http://api.server.example/celebrity/get_celebrities_by_id/"+dbuuid;
			GsonRequest<CelebProfilesResponse> celebProfileRequest = new GsonRequest<CelebProfilesResponse>(celebProfileUrl, CelebProfilesResponse.class, new Response.Listener<CelebProfilesResponse>() {
				@Override
				public void onResponse(CelebProfilesResponse response) {
					Log.d(TAG,"onResponse of getCelebrityProfile");
					EventBus.getDefault().post(new SingleCelebProfileEvent(true, response));
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String msg) {
					Log.d(TAG, "errorMsg::" + msg);
					EventBus.getDefault().post(new SingleCelebProfileEvent(false, null));
				}
			});
			// Queued through RequestQueueUtil rather than RequestqueueHelper, which most of the
			// other calls here use.
			RequestQueueUtil.getRequestqueue(context).add(celebProfileRequest);
		}catch (Exception e){
			Log.e(TAG,e.getLocalizedMessage());
			EventBus.getDefault().post(new SingleCelebProfileEvent(false, null));
		}
	}

	/**
	 * Mirrors followCeleb against the unfollow endpoint, with UNFOLLOW_EVENT as the event type on
	 * every path.
	 */
	public static void unfollowCeleb(final Context context, JSONObject jsonObject) {
		try {

			GsonRequest<CelebFollowResponse> celebFollowRequest = new GsonRequest<CelebFollowResponse>("http://api.server.example/user/unfollow_celebrity", jsonObject, CelebFollowResponse.class, new Response.Listener<CelebFollowResponse>() {
				@Override
				public void onResponse(CelebFollowResponse response) {
					EventBus.getDefault().post(new CelebFollowEvent("SUCCESS".equalsIgnoreCase(response.getState()), response, constants.EventType.UNFOLLOW_EVENT));
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					EventBus.getDefault().post(new CelebFollowEvent(false, null, constants.EventType.UNFOLLOW_EVENT));
					Log.e(TAG, "Error: followCeleb : VolleyErrorListener:" + errorMsg);
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(celebFollowRequest);

		} catch (Exception e) {
			EventBus.getDefault().post(new CelebFollowEvent(false, null, constants.EventType.UNFOLLOW_EVENT));
			Log.e(TAG, "Error: followCeleb: ", e);
		}
	}

	/**
	 * Posts no event on any outcome: the reply is read as a String and ignored, and errors are
	 * only logged.
	 */
	public static void updateFirebaseToken(final Context context, Object requestObj){
		try {
			String updateTokenUrl = "http://api.server.example/celebrity/update_user_device_token";
			GsonRequest<String> updateTokenRequest = new GsonRequest<String>(updateTokenUrl, requestObj,String.class, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String msg) {
					Log.e(TAG, "Error: generalSettings / volleyMessage" + msg);
				}
			});
			RequestQueueUtil.getRequestqueue(context).add(updateTokenRequest);
		}catch (Exception e){
			Log.e(TAG, "Error: generalSettings:" + e.getLocalizedMessage());
		}		
	}

	/**
	 * Uses the same PUT endpoint and UserDAO update as profileSettings, but with a JSONObject
	 * body.
	 */
	public static void updateGender(final Context context, JSONObject requestParam){
		try {
			GsonRequest<ProfileSettingResponse> profileEditRequest = new GsonRequest<ProfileSettingResponse>(Request.Method.PUT, "http://api.server.example/user/edit_user", requestParam, ProfileSettingResponse.class, null, new Response.Listener<ProfileSettingResponse>() {
				@Override
				public void onResponse(ProfileSettingResponse profileSettingResponse) {
					try {
						// A successful reply stores the user but posts no event.
						if("SUCCESS".equalsIgnoreCase(profileSettingResponse.getState())){
							new UserDAO(context).saveUserDetails(new UserVO(profileSettingResponse.getUser()));
						}
					} catch (Exception e) {
						Log.e(TAG, "Error: profileSettingRequest : onResponse:", e);
					}
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					// This failure posts a ProfileSettingsEvent, so subscribers waiting on
					// profileSettings may also receive failures caused by this call.
					EventBus.getDefault().post(new ProfileSettingsEvent(false, null));
					Log.e(TAG, "Error: profileSettingRequest : VolleyErrorListener:" + errorMsg);
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(profileEditRequest);
		}catch (Exception exception){
			Log.e(TAG,"Error: "+exception.getLocalizedMessage());
		}
	}
}
