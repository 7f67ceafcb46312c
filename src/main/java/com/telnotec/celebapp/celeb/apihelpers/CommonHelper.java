/*
 * Sends the celebrity-side REST calls through Volley and reports each outcome by posting an event
 * on the default EventBus, so callers subscribe to the event instead of getting a return value.
 * Each method builds a GsonRequest, queues it, and in the success listener compares the response
 * state with "success" ignoring case. Some responses are also written to the local store through
 * CelebDAO before the event is posted. Transport errors post the same event type with success
 * false and a null response, so subscribers must allow for a null payload. Only some methods also
 * post a failure event when building the request throws.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.OnlineStatusRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.UpdateMediaRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebProfileResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.CelebProfilesResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.GetMediaResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.MailValidationResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.OnlineStatusResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.UploadMediaResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.CelebProfileEvent;
import com.telnotec.celebapp.celeb.events.DeleteMediaEvent;
import com.telnotec.celebapp.celeb.events.GeneralSettingsEvent;
import com.telnotec.celebapp.celeb.events.GetMediaEvent;
import com.telnotec.celebapp.celeb.events.OnlineStatusEvent;
import com.telnotec.celebapp.celeb.events.SingleCelebProfileEvent;
import com.telnotec.celebapp.celeb.events.UpdateMediaEvent;
import com.telnotec.celebapp.celeb.events.constants;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.RequestqueueHelper;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommonHelper {
    private static final String TAG = "CommonHelper";

    /**
     * Fetches the gallery for one celebrity id, appended as the last path segment. On success the
     * media list is split and stored before the success event is posted. If building or queueing
     * the request throws, the error is only logged and no event is posted.
     */
    public  static void getCelebMedia(final Context context, String celeb_id){
		try {
			Log.d(TAG, "started getting media files");

			String url = "https://api.example/celebrity/get_gallery/"+celeb_id;

			GsonRequest<GetMediaResponse> gsonRequest = new GsonRequest<>(url, GetMediaResponse.class, new Response.Listener<GetMediaResponse>() {
				@Override
				public void onResponse(GetMediaResponse response) {
					Log.d(TAG, "getting media files response received");
					// Storing comes before the post, so a subscriber that reads the image or video
					// list from CelebDAO already sees the new data.
					if ("success".equalsIgnoreCase(response.getState())) {
						saveFilesList(context, response.getData());
						EventBus.getDefault().post(new GetMediaEvent(true, response));
					} else {
						EventBus.getDefault().post(new GetMediaEvent(false, response));
					}
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					Log.d(TAG, "errorMsg: getCelebMedia:" + errorMsg);
					// A null response means a transport error, not a server-side failure.
					EventBus.getDefault().post(new GetMediaEvent(false, null));
				}
			});

			RequestqueueHelper.getInstance(context).addToRequestQueue(gsonRequest);
		}catch (Exception e){
			Log.e(TAG, "Error: getCelebMedia: ", e);
		}
    }

	/**
	 * Splits media by type into two lists and stores both. Any type other than "image", ignoring
	 * case, counts as video, including a null type. For example, types "image", "IMAGE" and
	 * "video" give 2 images and 1 video. A null data list throws inside the loop, is caught and
	 * logged, and nothing is stored.
	 */
	private static void saveFilesList(Context context, List<MediaData> data) {
		try {
			Log.d(TAG, "started saving media files");

			List<MediaData> imagesList = new ArrayList<>();
			List<MediaData> videosList = new ArrayList<>();

			for (MediaData mediaData : data) {
				if ("image".equalsIgnoreCase(mediaData.getType())) imagesList.add(mediaData);
				else videosList.add(mediaData);
			}

			CelebDAO celebDAO = new CelebDAO(context);
			celebDAO.saveImagesList(imagesList);
			celebDAO.saveVideosList(videosList);

			Log.d(TAG, "MEDIA FILES ARE SEPERATED: " +
					" images = " + imagesList.size() +
					" & videos = " + videosList.size());

		}catch (Exception e){
			Log.e(TAG, "Error: saveFilesList: ", e);
		}

    }

    /**
     * Sends a PUT with the new caption. On success it patches the cached copy of that item so the
     * local list matches without a new gallery fetch.
     */
    public static void updateMediaFile(final Context context, final UpdateMediaRequest updateMediaRequest){
	    try {
		    String url = "https://api.example/celebrity/edit_gallery";

		    GsonRequest<UploadMediaResponse> gsonRequest = new GsonRequest<>(Request.Method.PUT, url, updateMediaRequest, UploadMediaResponse.class, new Response.Listener<UploadMediaResponse>() {
			    @Override
			    public void onResponse(UploadMediaResponse response) {
				    if ("SUCCESS".equalsIgnoreCase(response.getState())) {
					    CelebDAO celebDAO = new CelebDAO(context);
					    List<MediaData> list;
					    // The list to patch is chosen by the type in the response data, not by
					    // anything in the request.
					    String type = response.getData().getType();
					    if ("image".equalsIgnoreCase(type)) {
						    list = celebDAO.getImageList();
					    } else {
						    list = celebDAO.getVideoList();
					    }

					    // Only the first item whose id equals the request's gallery id is changed.
					    // If none matches, the list is saved back unchanged.
					    for (MediaData md : list) {
						    if (md.getId().equals(updateMediaRequest.getGalleryId())) {
							    md.setCaption(updateMediaRequest.getCaption());
							    break;
						    }
					    }

					    // The same type test is repeated so the patched list goes back to the
					    // store it was read from.
					    if ("image".equalsIgnoreCase(type)) {
						    celebDAO.saveImagesList(list);
					    } else {
						    celebDAO.saveVideosList(list);
					    }

					    EventBus.getDefault().post(new UpdateMediaEvent(true, response));
				    }else{
					    EventBus.getDefault().post(new UpdateMediaEvent(false, response));
				    }
			    }
		    }, new VolleyErrorListener() {
			    @Override
			    public void volleyMessage(String errorMsg) {
				    Log.d(TAG, "errorMsg: updateMediaFile:" + errorMsg);
				    EventBus.getDefault().post(new UpdateMediaEvent(false, null));
			    }
		    });

		    RequestqueueHelper.getInstance(context).addToRequestQueue(gsonRequest);
	    }catch (Exception e){
			Log.e(TAG, "Error: updateMediaFile", e);
	    }

    }

    /**
     * Sends a PUT with the new online status. If the response carries celebrity details, they
     * replace the cached ones.
     */
    public static void setOnlineStatus(final Context context, final OnlineStatusRequest onlineStatusRequest){
		try{
			String url = "https://api.example/celebrity/change_celebrity_online_status";
			GsonRequest<OnlineStatusResponse> gsonRequest = new GsonRequest<>(
					Request.Method.PUT,
					url, onlineStatusRequest, OnlineStatusResponse.class,
					new Response.Listener<OnlineStatusResponse>() {
						@Override
						public void onResponse(OnlineStatusResponse response) {
							if ("SUCCESS".equalsIgnoreCase(response.getState())) {
								// The success event is posted even when no celebrity object came
								// back. In that case the cache is simply left as it was.
								if(response.getCeleb()!=null) {
									CelebVO celebVO = new CelebVO(response.getCeleb());
									CelebDAO celebDAO = new CelebDAO(context);
									celebDAO.saveCelebDetails(celebVO);
								}
								EventBus.getDefault().post(new OnlineStatusEvent(true, response));
							}else{
								EventBus.getDefault().post(new OnlineStatusEvent(false, response));
							}
						}
					},
					new VolleyErrorListener() {
						@Override
						public void volleyMessage(String errorMsg) {
							Log.e(TAG, "setOnlineStatus  : errorMsg::" + errorMsg);
							EventBus.getDefault().post(new OnlineStatusEvent(false, null));
						}
					}
			);

			// Queued through RequestQueueUtil rather than the RequestqueueHelper used by the media
			// calls.
			RequestQueueUtil.getRequestqueue(context).add(gsonRequest);

		}catch (Exception e){
			Log.e(TAG, "Error: setOnlineStatus: ", e);
		}

    }

	/**
	 * Deletes one gallery item on the server and only posts an event. The locally stored image and
	 * video lists are not changed here. The third event argument carries an error text: the
	 * transport message, or a fixed message if setup throws.
	 */
	public static void deleteMediaFire(final Context context, String mediaId) {
		try {
			String url = "https://api.example/celebrity/delete_gallery";

			// The id becomes a trailing path segment. For example, "42" is appended as "/42", and
			// a null id is appended as the text "null".
			url += "/" + mediaId;

			GsonRequest<CommonResponse> gsonRequest = new GsonRequest<>(Request.Method.DELETE, url, null, CommonResponse.class,
					new Response.Listener<CommonResponse>() {
						@Override
						public void onResponse(CommonResponse response) {
							if ("SUCCESS".equalsIgnoreCase(response.getState())) {
								EventBus.getDefault().post(new DeleteMediaEvent(true, response, null));
							} else {
								EventBus.getDefault().post(new DeleteMediaEvent(false, response, null));
							}
						}
					},
					new VolleyErrorListener() {
						@Override
						public void volleyMessage(String errorMsg) {
							EventBus.getDefault().post(new DeleteMediaEvent(false, null, errorMsg));
							Log.e(TAG, "Error: deleteMediaFire / volleyMessage" + errorMsg);
						}
					});

			RequestqueueHelper.getInstance(context).addToRequestQueue(gsonRequest);
		}catch (Exception e){
			// Posting here too means a subscriber gets exactly one failure event even when the
			// request could not be built.
			EventBus.getDefault().post(new DeleteMediaEvent(false, null, "Something went wrong. Please try again.!"));
			Log.e(TAG, "Error: deleteMediaFire:", e);
		}
	}

	/**
	 * Sends the given JSONObject unchanged as a PUT body. Failures from both the transport and the
	 * setup post a failure event with a null response.
	 */
	public static void generalSettings(final Context context, JSONObject jsonObject){
		try {
			String url = "https://api.example/celebrity/edit_celebrity_profile_settings";

			GsonRequest<MailValidationResponse> gsonRequest = new GsonRequest<>(Request.Method.PUT, url, jsonObject, MailValidationResponse.class,
					new Response.Listener<MailValidationResponse>() {
						@Override
						public void onResponse(MailValidationResponse response) {
							if ("SUCCESS".equalsIgnoreCase(response.getState())) {
								EventBus.getDefault().post(new GeneralSettingsEvent(true, response));
							} else {
								EventBus.getDefault().post(new GeneralSettingsEvent(false, response));
							}

						}
					},
					new VolleyErrorListener() {
						@Override
						public void volleyMessage(String errorMsg) {
							EventBus.getDefault().post(new GeneralSettingsEvent(false, null));
							Log.e(TAG, "Error: generalSettings / volleyMessage" + errorMsg);
						}
					}
			);

			RequestqueueHelper.getInstance(context).addToRequestQueue(gsonRequest);
		}catch (Exception e){
			EventBus.getDefault().post(new GeneralSettingsEvent(false, null));
			Log.e(TAG, "Error: generalSettings:", e);
		}

	}

   /**
    * Loads one celebrity by id and caches the details when the state is success and the
    * celebrities object is present.
    */
   public static void getCelebProfile(final Context context, final String id){
	   try{

		   String url = "https://api.example/celebrity/get_celebrities_by_id/"+id;

		   GsonRequest<CelebProfileResponse> gsonRequest = new GsonRequest<>(url, CelebProfileResponse.class,
				   new Response.Listener<CelebProfileResponse>() {
					   @Override
					   public void onResponse(CelebProfileResponse response) {
						   // The flag is computed once and reused. The event reports the server
						   // state even when the cache was not updated because the celebrities
						   // object was null.
						   boolean success = "SUCCESS".equalsIgnoreCase(response.getState());
						   if(success && response.getCelebrities()!=null){
							   CelebDAO celebDAO = new CelebDAO(context);
							   celebDAO.saveCelebDetails(new CelebVO(response.getCelebrities()));
						   }

						   EventBus.getDefault().post(new CelebProfileEvent(success, response, null, constants.EventType.CELEB_PROFILE));
					   }
				   },
				   new VolleyErrorListener() {
					   @Override
					   public void volleyMessage(String errorMsg) {
						   EventBus.getDefault().post(new CelebProfileEvent(false, null, errorMsg, constants.EventType.CELEB_PROFILE));
						   Log.e(TAG, "Error: generalSettings / volleyMessage" + errorMsg);
					   }
				   }
		   );

		   RequestQueueUtil.getRequestqueue(context).add(gsonRequest);

	   }catch (Exception e){
		   // The exception's localized message becomes the event's error text.
		   EventBus.getDefault().post(new CelebProfileEvent(false, null, e.getLocalizedMessage(), constants.EventType.CELEB_PROFILE));
		   Log.e(TAG, "Error: generalSettings:"+e.getLocalizedMessage());
	   }
   }

	/**
	 * Sends the given object through the constructor that takes a URL, a body and a result class.
	 * The parsed String result is not used, and only errors are logged. No event is posted in any
	 * case.
	 */
	public static void updateFirebaseToken(final Context context, Object jsonObject){
		try{

			String url = "https://api.example/celebrity/update_user_device_token";

			GsonRequest<String> gsonRequest = new GsonRequest<>(url, jsonObject ,String.class,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

						}
					},
					new VolleyErrorListener() {
						@Override
						public void volleyMessage(String errorMsg) {
							Log.e(TAG, "Error: generalSettings / volleyMessage" + errorMsg);
						}
					}
			);

			RequestQueueUtil.getRequestqueue(context).add(gsonRequest);

		}catch (Exception e){
			Log.e(TAG, "Error: generalSettings:"+e.getLocalizedMessage());
		}
	}

	/**
	 * Uses the same id-based path as getCelebProfile but parses it as CelebProfilesResponse. It
	 * stores nothing and posts a SingleCelebProfileEvent with the success flag taken from the
	 * state.
	 */
	public static void getCelebrityProfile(final Context context, String celebId){
		Log.d(TAG, "START of getting CelebProfiles: "+celebId);
		try {
			String url = "https://api.example/celebrity/get_celebrities_by_id/"+celebId;

			GsonRequest<CelebProfilesResponse> celebProfileRequest = new
					GsonRequest<CelebProfilesResponse>(url, CelebProfilesResponse.class,
					new Response.Listener<CelebProfilesResponse>() {
						@Override
						public void onResponse(CelebProfilesResponse response) {
							Log.d(TAG, "onResponse of getCelebrityProfile");
							EventBus.getDefault().post(new SingleCelebProfileEvent("SUCCESS".equalsIgnoreCase(response.getState()), response));
						}
					},
					new VolleyErrorListener() {
						@Override
						public void volleyMessage(String errorMsg) {
							Log.d(TAG, "errorMsg::"+errorMsg);
							EventBus.getDefault().post(new SingleCelebProfileEvent(false, null));
						}
					});

			RequestQueueUtil.getRequestqueue(context).add(celebProfileRequest);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
			// Setup failures also post a failure event, so a waiting screen is not left without a
			// reply.
			EventBus.getDefault().post(new SingleCelebProfileEvent(false, null));
			return;
		}
	}

}
