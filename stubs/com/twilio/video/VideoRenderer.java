// Stand-in for Twilio Video's com.twilio.video.VideoRenderer: a sink a track renders to (here nothing is rendered).
package com.twilio.video;

public interface VideoRenderer {
}
