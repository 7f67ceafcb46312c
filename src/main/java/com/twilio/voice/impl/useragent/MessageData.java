/*
 * Immutable holder for a message's headers, content type and body, where headers are never null.
 */
package com.twilio.voice.impl.useragent;

import java.util.Collections;
import java.util.Map;

/**
 * A model object to encapsulate the headers, content type and body of a message
 */
public class MessageData {
    private Map<String, String> headers;
    private String body;
    private String contentType;

    public MessageData(Map<String, String> headers, String contentType, String body) {
        // A null map becomes an empty one. A non-null map is wrapped read-only, so callers cannot
        // modify headers through this object.
        this.headers = headers != null ? Collections.unmodifiableMap(headers) : Collections.<String, String>emptyMap();
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * For messages with headers only; content type and body stay null.
     */
    public MessageData(Map<String, String> headers) {
        this(headers, null, null);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }
}
