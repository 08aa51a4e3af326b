/*
 * Holds two JSONObject references side by side, one of attributes and one of extras, unchanged.
 */
package com.moengage.core.model;

import org.json.JSONObject;

public class JsonPair {

    public final JSONObject attributes;
    public final JSONObject extras;

    public JsonPair(JSONObject attributes, JSONObject extras) {
        this.attributes = attributes;
        this.extras = extras;
    }
}
