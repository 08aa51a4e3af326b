// Stand-in for the Facebook SDK com.facebook.GraphResponse (the real SDK can't be had here).
package com.facebook;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/** The answer to a {@link GraphRequest}. */
public final class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(@Nullable JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Nullable
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
