// Stand-in for Twilio Video's com.twilio.video.Video: an in-process media service. Rooms are kept by
// name in this process; every participant of a room sees the others. Tracks render nothing.
package com.twilio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Video {

    /** Connected rooms by room name, one Room object per participant. */
    static final Map<String, List<Room>> ROOMS = new HashMap<>();

    /**
     * Joins the room named in the options (or in the token) as the identity of the access token.
     * Listener callbacks run on the main looper.
     */
    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        String identity = identityOf(connectOptions.accessToken);
        String name = connectOptions.roomName != null ? connectOptions.roomName : claimOf(connectOptions.accessToken, "room");
        final Room room = new Room(name, new LocalParticipant(identity, connectOptions), roomListener);
        if (identity == null || name == null) {
            room.state = Room.State.DISCONNECTED;
            post(new Runnable() {
                @Override
                public void run() {
                    room.listener.onConnectFailure(room, new TwilioException(TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION, "Invalid Access Token"));
                }
            });
            return room;
        }
        post(new Runnable() {
            @Override
            public void run() {
                room.join();
            }
        });
        return room;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The identity in a "tw." + base64url(JSON) access token, or null. */
    static String identityOf(String accessToken) {
        return claimOf(accessToken, "identity");
    }

    private static String claimOf(String accessToken, String claim) {
        try {
            String token = accessToken.trim();
            if (!token.startsWith("tw.")) return null;
            byte[] json = Base64.decode(token.substring(3), Base64.URL_SAFE | Base64.NO_WRAP);
            String value = new JSONObject(new String(json, "UTF-8")).optString(claim, "");
            return value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    static List<Room> roomsNamed(String name) {
        List<Room> rooms = ROOMS.get(name);
        if (rooms == null) {
            rooms = new ArrayList<>();
            ROOMS.put(name, rooms);
        }
        return rooms;
    }
}
