// Stand-in for Twilio Video's com.twilio.video.AudioCodec (a preferred codec name only).
package com.twilio.video;

public abstract class AudioCodec {
    private final String name;

    protected AudioCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
