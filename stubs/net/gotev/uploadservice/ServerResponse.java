// Stand-in for android-upload-service 3.x's net.gotev.uploadservice.ServerResponse: the server's status code and body.
package net.gotev.uploadservice;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Has no response headers in this stub, unlike the library's ServerResponse, which also offers
 * getHeaders.
 */
public class ServerResponse implements Serializable {
    private final int httpCode;
    private final byte[] body;

    ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyAsString() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
