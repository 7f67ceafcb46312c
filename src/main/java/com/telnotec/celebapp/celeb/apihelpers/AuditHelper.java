/*
 * Fetches audit history for an id (voice calls, messages, gifts, gallery or video calls) and sends
 * a busy notification to a user, both as Volley requests. getAuditLogs gets a base endpoint for
 * the event type from getAuditUrl and appends the id. It reports the outcome by posting an
 * AuditLogsEvent on the default EventBus that carries the same type, so a subscriber can tell
 * which audit list a result belongs to. sendBusyNotification reads the signed-in celebrity id from
 * CelebDAO and only writes log lines.
 */
package com.telnotec.celebapp.celeb.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.AuditLogsResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.AuditLogsEvent;
import com.telnotec.celebapp.celeb.events.constants;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AuditHelper {
    private static final String TAG = "AuditHelper";

    /**
     * Returns before the request completes, so callers must subscribe to AuditLogsEvent to get the
     * result.
     */
    public static void getAuditLogs(Context c, final constants.EventType auditType, String id,
                                    JSONObject reqBody) {

        try {
            // The id is joined straight onto the base path: for VOICE_CALL_AUDIT_EVENT and an id
            // of 42, the request goes to the voice-call endpoint ending in /42.
            String url = getAuditUrl(auditType) + id;

            GsonRequest auditLogsRequest = new GsonRequest<AuditLogsResponse>(url, reqBody, AuditLogsResponse.class
                    , new Response.Listener<AuditLogsResponse>() {
                @Override
                public void onResponse(AuditLogsResponse responseData) {

                    // The flag is true only when the server state equals SUCCESS, ignoring case; a
                    // non-success reply is still passed on so subscribers can read it.
                    EventBus.getDefault().post(new AuditLogsEvent("SUCCESS".equalsIgnoreCase(responseData.getState()),
                            responseData, null, auditType));

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    // Network or parse failures carry the error text and a null response.
                    EventBus.getDefault().post(new AuditLogsEvent(false, null,
                            errorMsg, auditType));
                    Log.e(TAG, "Error: volleyMessage : " + errorMsg);
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(auditLogsRequest);
        } catch (Exception e) {
            // Covers only failures while building or queueing the request; the callbacks run later
            // and are not caught here.
            EventBus.getDefault().post(new AuditLogsEvent(false, null,
                    e.getLocalizedMessage(), auditType));
            Log.e(TAG, "Error: getAuditLogs" + e.getLocalizedMessage());
        }

    }

    // Any other audit type falls back to the video call logs endpoint
    private static String getAuditUrl(constants.EventType auditType) {
        // A Java switch matches a case wherever default sits, so gifts and gallery still reach
        // their own user-side endpoints and only unlisted types take the default.
        switch (auditType) {
            case VOICE_CALL_AUDIT_EVENT:
                return "https://api.celebapp.example/celebrity/get_voice_calls_by_id/";
            case MESSAGES_AUDIT_EVENT:
                return "https://api.celebapp.example/celebrity/get_messages_by_id/";
            default:
                return "https://api.celebapp.example/celebrity/get_video_calls_by_id/";

            case GIFTS_AUDIT_EVENT:
                return "https://api.celebapp.example/user/get_gifts_by_id/";
            case GALLERY_AUDIT_EVENT:
                return "https://api.celebapp.example/user/get_gallery_by_id/";

        }


    }

    public static void sendBusyNotification(Context c, String userID) {
        try {
            JSONObject reqBody = new JSONObject();

            // The celebrity id comes from details stored by an earlier login; if this lookup
            // throws, the catch below only logs and no request is sent.
            reqBody.put("celeb_id", new CelebDAO(c).getCelebDetails().getCeleb().getId());
            reqBody.put("user_id", userID);

            Log.e(TAG, "Request =  " + reqBody);
            final GsonRequest<CommonResponse> busyNotificationRequest = new GsonRequest<CommonResponse>("https://api.celebapp.example/celebrity/busy_notification_to_user", reqBody, CommonResponse.class
                    , new Response.Listener<CommonResponse>() {
                // The response body is ignored; failures are only logged.
                @Override
                public void onResponse(CommonResponse responseData) {

                }
            }, new VolleyErrorListener() {
                @Override
                public void volleyMessage(String errorMsg) {
                    Log.e(TAG, "Error: sendBusyNotification: volleyMessage : " + errorMsg);
                }
            });
            RequestQueueUtil.getRequestqueue(c).add(busyNotificationRequest);
        } catch (Exception e) {
            Log.e(TAG, "Error: sendBusyNotification: " + e.getLocalizedMessage());
        }
    }


}
