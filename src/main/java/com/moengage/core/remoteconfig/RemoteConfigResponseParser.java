/*
 * Turns a response body into a RemoteConfig, returning null either for an empty body or when JSON
 * parsing or RemoteConfig.fromJson throws.
 */
package com.moengage.core.remoteconfig;

import android.text.TextUtils;

import com.moengage.core.Logger;
import com.moengage.core.model.RemoteConfig;
import com.moengage.core.network.NetworkResponse;

import org.json.JSONObject;

/**
 * Parse response from remote config API.
 */
class RemoteConfigResponseParser {

    /**
     * @param response Response from api to be parsed.
     */
    RemoteConfig parseConfigResponse(NetworkResponse response) {
        try {
            // TextUtils.isEmpty treats a null body as empty, so a null responseBody yields null
            // without an exception.
            return TextUtils.isEmpty(response.responseBody) ? null :
                    RemoteConfig.fromJson(new JSONObject(response.responseBody));
        } catch (Exception e) {
            Logger.logException("RemoteConfigResponseParser parseConfigApiResponse() : Exception ", e);
            return null;
        }
    }
}
