/*
 * Fluent builder that collects a URI, method, headers and optional JSON body, then produces a
 * NetworkRequest; setters return this so calls can be chained before build().
 */
package com.moengage.core.network;

import android.net.Uri;

import com.moengage.core.rest.exceptions.InvalidRequestException;
import com.moengage.core.rest.exceptions.UTF8EncodingException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private Uri uri;
    private HttpMethod method;
    private Map<String, String> headers;
    private JSONObject body;
    private String contentType;
    private int timeoutSeconds;

    public RequestBuilder(Uri uri, HttpMethod method) {
        this.uri = uri;
        this.method = method;
        this.headers = new HashMap<>();
        // Neither default has a setter here, so every built request uses JSON content type and a
        // ten-second timeout.
        this.contentType = "application/json";
        this.timeoutSeconds = 10;
    }

    public RequestBuilder setBody(JSONObject body) {
        this.body = body;
        return this;
    }

    /**
     * Headers live in a HashMap, so adding the same key twice keeps only the later value.
     */
    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public NetworkRequest build() throws UTF8EncodingException, InvalidRequestException {
        // Only GET is checked; POST, PUT and DELETE build with or without a body.
        if (method == HttpMethod.GET && body != null) {
            throw new InvalidRequestException("GET request cannot have a body.");
        }
        // The builder's headers map is handed over directly, so a later addHeader on this builder
        // also changes the built request's headers.
        return new NetworkRequest(
                uri, method, headers, body, contentType, timeoutSeconds);
    }
}
