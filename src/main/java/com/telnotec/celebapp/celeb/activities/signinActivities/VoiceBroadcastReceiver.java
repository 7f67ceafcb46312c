/*
 * Obtains a Twilio Voice access token and registers this device for incoming call invites over FCM
 * whenever it receives a broadcast, whatever the action. onReceive stores the context, and
 * accessToken posts the stored celeb id and the Android ID to the token server through Volley. The
 * response body becomes the access token, and registerForCallInvites passes it with the current
 * FCM token to Voice.register. The context, token and retry flag are instance fields shared by
 * these callbacks.
 */
package com.telnotec.celebapp.celeb.activities.signinActivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;
import com.twilio.voice.Voice;

import org.json.JSONObject;

public class VoiceBroadcastReceiver extends BroadcastReceiver {

  private static final String TAG = "VoiceBroadcastReceiver";
  private static final String TWILIO_ACCESS_TOKEN_SERVER_URL = "https://calls.example/celebrity/accessToken";
  private Context context;
  private String accessToken;
  /**
   * Set on the first failure and never cleared, so a receiver instance retries once in its
   * lifetime, not once per broadcast.
   */
  private boolean isTriedAlready = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "START of VoiceBroadcastReceiver : onReceive");
    String action = intent.getAction();
    this.context = context;
    accessToken();
  }

  /**
   * Request an accessToken from this app's server by
   * using an asynchronous HttpRequest
   */
  private void accessToken() {
    CelebDAO celebDAO = new CelebDAO(context);
    CelebVO celebVO = celebDAO.getCelebDetails();
    // Requires a stored celeb profile; the id is final so the request's getBody can read it when
    // Volley builds the body.
    final String identity = celebVO.getCeleb().getId();
    StringRequest stringRequest = new StringRequest(Request.Method.POST, TWILIO_ACCESS_TOKEN_SERVER_URL,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          // The whole response body is kept as the token, with no parsing.
          VoiceBroadcastReceiver.this.accessToken = response;
          registerForCallInvites();
        }
      },
      new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e(TAG, "Error: req: ", error);
          // Retry once before giving up
          if (isTriedAlready == false) {
            isTriedAlready = true;
            accessToken();
            return;
          }
          Toast.makeText(context, "unable to get the twilio token", Toast.LENGTH_SHORT).show();
        }
      }
    ) {
      @Override
      public byte[] getBody() {

        JSONObject jsonObject = new JSONObject();
        // A failing put is only printed, so the body goes out with whatever fields were added
        // before it.
        try {
          jsonObject.put("identity", identity);
          jsonObject.put("platform", "android");
          jsonObject.put("device_token", getAndroidID());
        } catch (Exception e) {
          e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return jsonString.getBytes();
      }
    };

    RequestQueue requestQueue = RequestQueueUtil.getRequestqueue(context);
    requestQueue.add(stringRequest);
  }

  protected String getAndroidID() {
    // The device's ANDROID_ID is what the request sends as device_token.
    String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return deviceId;
  }


  private void registerForCallInvites() {
    final String fcmToken = FirebaseInstanceId.getInstance().getToken();
    // getToken returns null until Firebase has issued a token; registration is then skipped with
    // no retry or log.
    if (fcmToken != null) {
      Log.i(TAG, "Registering with FCM");
      Voice.register(context, accessToken, Voice.RegistrationChannel.FCM, fcmToken, registrationListener());
    }
  }

  private RegistrationListener registrationListener() {
    return new RegistrationListener() {
      @Override
      public void onRegistered(String accessToken, String fcmToken) {

        // Logs success only when the registered token matches the one last stored by onResponse.
        if (VoiceBroadcastReceiver.this.accessToken.equals(accessToken)) {
          Log.d(TAG, "Successfully registered FCM");
        }
      }

      @Override
      public void onError(RegistrationException error, String accessToken, String fcmToken) {
        // The failure is only logged; no retry or user message follows.
        String message = String.format(
          "Registration Error: %d, %s",
          error.getErrorCode(),
          error.getMessage());
        Log.e(TAG, message);
      }
    };
  }
}
