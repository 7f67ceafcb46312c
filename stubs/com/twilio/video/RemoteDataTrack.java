// Stand-in for Twilio Video's com.twilio.video.RemoteDataTrack (a type only: no data tracks are published).
package com.twilio.video;

public class RemoteDataTrack {
    RemoteDataTrack() {
    }
}
