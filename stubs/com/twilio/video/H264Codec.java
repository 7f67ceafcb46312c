// Stand-in for Twilio Video's com.twilio.video.H264Codec.
package com.twilio.video;

public class H264Codec extends VideoCodec {
    public static final String NAME = "H264";

    public H264Codec() {
        super(NAME);
    }
}
