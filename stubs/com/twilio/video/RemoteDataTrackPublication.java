// Stand-in for Twilio Video's com.twilio.video.RemoteDataTrackPublication (a type only: no data tracks are published).
package com.twilio.video;

public class RemoteDataTrackPublication {
    RemoteDataTrackPublication() {
    }
}
