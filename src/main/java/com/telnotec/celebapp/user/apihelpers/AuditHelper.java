/*
 * Sends the app's credit- and account-related backend calls through the shared Volley queue and
 * reports each outcome on the default EventBus. Each method builds a GsonRequest with a success
 * listener and a VolleyErrorListener, queues it and returns at once, so results arrive later as
 * events. On a "SUCCESS" state in any letter case, the gift, chat, media and profile handlers
 * first overwrite the stored user in UserDAO with the response's user, then post their event.
 * Events carry a success flag, the parsed response (null on network or setup errors) and an error
 * message.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.MediaPurchaseRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.SpecialGiftRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.HistoryResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.LiveChatResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.MediaPurchaseResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.PurchaseDetailsUpdateResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.SpecialGiftResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserProfileResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.LiveChatEvent;
import com.telnotec.celebapp.user.events.MediaPurchaseEvent;
import com.telnotec.celebapp.user.events.PurchaseHistoryEvent;
import com.telnotec.celebapp.user.events.PurchaseUpdateEvent;
import com.telnotec.celebapp.user.events.SpecialGiftEvent;
import com.telnotec.celebapp.user.events.UserProfileEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AuditHelper {

    private static final String TAG = "AuditHelper";

    /**
     * The context is final because the listeners use it later to reach UserDAO. The success or
     * failure is known only when a SpecialGiftEvent is posted.
     */
    public static void sendSpecialGift(final Context context, SpecialGiftRequest  specialGiftRequest) {
        try {
            GsonRequest request = new GsonRequest<>("https://backend.example/user/send_gift", specialGiftRequest, SpecialGiftResponse.class, new Response.Listener<SpecialGiftResponse>() {
                        @Override
                        public void onResponse(SpecialGiftResponse response) {
                            // Calling equalsIgnoreCase on the literal means a null state takes the
                            // failure branch instead of throwing.
                            if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                                // The stored user is replaced with the response's user, charged
                                // for the gift.
                                new UserDAO(context).saveUserDetails(new UserVO(response.getUser()));
                                EventBus.getDefault().post(new SpecialGiftEvent(true, response, null));
                            } else {
                                EventBus.getDefault().post(new SpecialGiftEvent(false, response, null));
                            }
                        }

                    }, new VolleyErrorListener() {
                        @Override
                        public void volleyMessage(String errorMsg) {
                            // The response is null here, so subscribers must read the message, not
                            // the response, when the flag is false.
                            EventBus.getDefault().post(new SpecialGiftEvent(false, null, errorMsg));
                            Log.e(TAG, "Error: sendSpecialGift: " + errorMsg);
                        }
                    }
            );
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new SpecialGiftEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: sendSpecialGift: " + e.getLocalizedMessage());
        }
    }

    /**
     * Follows the same steps as sendSpecialGift, using the given JSON object as the request data
     * and reporting through LiveChatEvent. On success, the stored user is also replaced.
     */
    public static void sendMessage(final Context context,JSONObject jsonObject ){
        try {
            GsonRequest request = new GsonRequest<>("https://backend.example/celebrity/messageCallback",jsonObject, LiveChatResponse.class, new Response.Listener<LiveChatResponse>() {
                        @Override
                        public void onResponse(LiveChatResponse response) {
                            if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                                new UserDAO(context).saveUserDetails(new UserVO(response.getUser()));
                                EventBus.getDefault().post(new LiveChatEvent(true, response, null));
                            } else {
                                EventBus.getDefault().post(new LiveChatEvent(false, response, null));
                            }
                        }

                    }, new VolleyErrorListener() {
                        @Override
                        public void volleyMessage(String errorMsg) {
                            EventBus.getDefault().post(new LiveChatEvent(false, null, errorMsg));
                            Log.e(TAG, "Error: sendMessage: " + errorMsg);
                        }
                    }
            );
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new LiveChatEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: sendMessage: " + e.getLocalizedMessage());
        }
    }

    /**
     * Follows the same steps as sendSpecialGift for a media download. It reports through
     * MediaPurchaseEvent and replaces the stored user on success.
     */
    public static void purchaseMedia(final Context context, MediaPurchaseRequest mediaPurchaseRequest) {
        try{
            GsonRequest request = new GsonRequest<>("https://backend.example/user/gallery_download", mediaPurchaseRequest, MediaPurchaseResponse.class, new Response.Listener<MediaPurchaseResponse>() {
                        @Override
                        public void onResponse(MediaPurchaseResponse response) {
                            if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                                new UserDAO(context).saveUserDetails(new UserVO(response.getUser()));
                                EventBus.getDefault().post(new MediaPurchaseEvent(true, response, null));
                            } else {
                                EventBus.getDefault().post(new MediaPurchaseEvent(false, response, null));
                            }
                        }

                    }, new VolleyErrorListener() {
                        @Override
                        public void volleyMessage(String errorMsg) {
                            EventBus.getDefault().post(new MediaPurchaseEvent(false, null, errorMsg));
                            Log.e(TAG, "Error: purchaseMedia: " + errorMsg);
                        }
                    }
            );
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new MediaPurchaseEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: purchaseMedia: " + e.getLocalizedMessage());
        }
    }

    /**
     * userId is appended to the path as given, with no encoding. This constructor passes no
     * request object, unlike the calls above.
     */
    public static void getUserProfile(final Context context, String userId) {
        try{
            GsonRequest request = new GsonRequest<>("https://backend.example/user/get_user_by_id/" + userId , UserProfileResponse.class,
                    new Response.Listener<UserProfileResponse>() {
                        @Override
                        public void onResponse(UserProfileResponse response) {
                            if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                                // The fetched profile becomes the stored user, so this call also
                                // refreshes local user data.
                                new UserDAO(context).saveUserDetails(new UserVO(response.getUser()));
                                EventBus.getDefault().post(new UserProfileEvent(true, response, null));
                            } else {
                                EventBus.getDefault().post(new UserProfileEvent(false, response, null));
                            }
                        }

                    }, new VolleyErrorListener() {
                        @Override
                        public void volleyMessage(String errorMsg) {
                            EventBus.getDefault().post(new UserProfileEvent(false, null, errorMsg));
                            Log.e(TAG, "Error: purchaseMedia: " + errorMsg);
                        }
                    }
            );
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new UserProfileEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: purchaseMedia: " + e.getLocalizedMessage());
        }
    }

    public static void sendPurchaseDetails(final Context context, JSONObject jsonObject) {
        try {
            // Request.Method.PUT is named explicitly here; the other calls rely on GsonRequest's
            // own default method.
            GsonRequest request = new GsonRequest<>(Request.Method.PUT,"https://backend.example/user/purchase_credits", jsonObject, PurchaseDetailsUpdateResponse.class, null, new Response.Listener<PurchaseDetailsUpdateResponse>() {
                @Override
                public void onResponse(PurchaseDetailsUpdateResponse response) {
                    // Unlike the gift and media calls, a successful purchase update does not
                    // replace the stored user.
                    if ("SUCCESS".equalsIgnoreCase(response.getState()))
                        EventBus.getDefault().post(new PurchaseUpdateEvent(true, response, null));
                    else {
                        EventBus.getDefault().post(new PurchaseUpdateEvent(false, response, null));
                    }
                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    EventBus.getDefault().post(new PurchaseUpdateEvent(false, null, errorMsg));
                    Log.e(TAG, "Error: purchaseMedia: " + errorMsg);
                }
            });
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new PurchaseUpdateEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: purchaseMedia: " + e.getLocalizedMessage());
        }
    }

    /**
     * Only the request is sent: the success handler does nothing, and the error listener only
     * logs, so no event reports the server's answer.
     */
    public static void sendCallDisconnectNotification(final Context context, JSONObject jsonObject) {
          try{
              GsonRequest request = new GsonRequest<>("https://backend.example/celebrity/missed_call_notification_to_celebrity",
                      jsonObject, CommonResponse.class, new Response.Listener<CommonResponse>() {
                  @Override
                  public void onResponse(CommonResponse response) {

                  }

              }, new VolleyErrorListener() {
                  @Override
                  public void volleyMessage(String errorMsg) {
                      Log.e(TAG, "Error: sendCallDisconnectNotification: " + errorMsg);
                  }
              });
              RequestQueueUtil.getRequestqueue(context).add(request);
          } catch (Exception e) {
              EventBus.getDefault().post(new PurchaseUpdateEvent(false, null, e.getLocalizedMessage()));
              Log.e(TAG, "Error: sendCallDisconnectNotification: " + e.getLocalizedMessage());
          }
    }

    public static void getPurchaseHistory(final Context context) {
        try {
            // The id comes from the stored user before the request is built. Any exception while
            // reading it lands in the catch below and is posted as a failed PurchaseHistoryEvent.
            String userId = new UserDAO(context).getUserDetails().getUser().getId();
            GsonRequest request = new GsonRequest<>("https://backend.example/user/get_user_transactions_by_id/" + userId,
                    HistoryResponse.class, new Response.Listener<HistoryResponse>() {
                @Override
                public void onResponse(HistoryResponse response) {
                    // Only posts the history; the stored user is left unchanged.
                    if ("SUCCESS".equalsIgnoreCase(response.getState())) {
                        EventBus.getDefault().post(new PurchaseHistoryEvent(true, response, null));
                    } else {
                        EventBus.getDefault().post(new PurchaseHistoryEvent(false, response, null));
                    }
                }

            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    // As elsewhere, a network failure posts a null response with the error
                    // message.
                    EventBus.getDefault().post(new PurchaseHistoryEvent(false, null, errorMsg));
                    Log.e(TAG, "Error: purchaseMedia: " + errorMsg);
                }
            });
            RequestQueueUtil.getRequestqueue(context).add(request);
        } catch (Exception e) {
            EventBus.getDefault().post(new PurchaseHistoryEvent(false, null, e.getLocalizedMessage()));
            Log.e(TAG, "Error: getPurchaseHistory: " + e.getLocalizedMessage());
        }
    }
}
