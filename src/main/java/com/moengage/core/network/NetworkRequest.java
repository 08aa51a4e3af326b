/*
 * Holds one HTTP request's URI, method, headers, optional JSON body, content type and timeout as
 * final fields; RequestBuilder.build() fills it, passing its own headers map, not a copy.
 */
package com.moengage.core.network;

import android.net.Uri;

import java.util.Map;

import org.json.JSONObject;

public class NetworkRequest {
    public final Uri uri;
    public final RequestBuilder.HttpMethod method;
    public final Map<String, String> headers;
    public final JSONObject body;
    public final String contentType;
    public final int timeoutSeconds;

    /**
     * Package-private, so outside this package instances come only from RequestBuilder.build(),
     * which rejects a GET with a body.
     */
    NetworkRequest(Uri uri, RequestBuilder.HttpMethod method, Map<String, String> headers,
                   JSONObject body, String contentType, int timeoutSeconds) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.timeoutSeconds = timeoutSeconds;
    }
}
