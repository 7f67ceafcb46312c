// Stand-in for the Facebook SDK's com.facebook.GraphRequest: the "me" request, answered locally for the
// test account that FacebookActivity signs in, with the fields asked for in "fields".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main looper. */
    public void executeAsync() {
        // Answered on the main looper with no network call; the SDK returns the running task
        // instead of nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || !FacebookActivity.TEST_USER_ID.equals(accessToken.getUserId())) {
            return new GraphResponse(null, "Invalid OAuth access token");
        }
        try {
            JSONObject me = new JSONObject()
                    .put("id", FacebookActivity.TEST_USER_ID)
                    .put("name", FacebookActivity.TEST_FIRST_NAME + " " + FacebookActivity.TEST_LAST_NAME)
                    .put("first_name", FacebookActivity.TEST_FIRST_NAME)
                    .put("last_name", FacebookActivity.TEST_LAST_NAME)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", FacebookActivity.TEST_PICTURE_URL)));
            if (accessToken.getPermissions().contains("email")) me.put("email", FacebookActivity.TEST_EMAIL);
            String fields = parameters.getString("fields", "id,name");
            JSONObject answer = new JSONObject();
            for (String field : fields.split(",")) {
                // Text from the first dot on is dropped, so modifiers such as picture.type(large)
                // are ignored and the fixed picture comes back.
                String name = field.trim().split("\\.")[0];
                if (me.has(name)) answer.put(name, me.get(name));
            }
            return new GraphResponse(answer, null);
        } catch (Exception e) {
            return new GraphResponse(null, e.toString());
        }
    }
}
