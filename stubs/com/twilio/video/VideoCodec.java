// Stand-in for Twilio Video's com.twilio.video.VideoCodec (a preferred codec name only).
package com.twilio.video;

public abstract class VideoCodec {
    private final String name;

    protected VideoCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
