// Stand-in for Twilio Video's com.twilio.video.G722Codec.
package com.twilio.video;

public class G722Codec extends AudioCodec {
    public static final String NAME = "G722";

    public G722Codec() {
        super(NAME);
    }
}
