package com.moengage.core.remoteconfig;

import android.content.Context;

import com.moengage.core.DeviceUtils;
import com.moengage.core.Logger;
import com.moengage.core.SdkInstanceManager;
import com.moengage.core.model.RemoteConfig;
import com.moengage.core.network.NetworkResponse;

 /**
  * Validates a config API response and, for a 200 with a body, stores the raw JSON, installs the
  * parsed RemoteConfig and records the sync time, returning whether the sync counts as done.
  */
 class RemoteConfigResponseHandler {
    private RemoteConfigResponseParser responseParser;

     RemoteConfigResponseHandler () {
        responseParser = new RemoteConfigResponseParser();
    }

     boolean handleConfigResponse(Context context, NetworkResponse response) {
        boolean result = false;
        try {
            if (response == null) {
                Logger.debug("RemoteConfigResponseHandler handleConfigApiResponse() : response object is null.");
                return false;
            }
            // Any non-200 code stops here; the text to log is in errorMessage because
            // NetworkResponse puts it there for every non-200 code.
            if (response.responseCode != 200) {
                Logger.debug("RemoteConfigResponseHandler handleConfigApiResponse() : Network Request failed, error: " +
                        response.errorMessage);
                return false;
            }

            // A 200 with an empty body returns false and leaves the last sync time unchanged.
            if (!DeviceUtils.isEmptyString(response.responseBody)) {
                RemoteConfig remoteConfig = responseParser.parseConfigResponse(response);
                // A body that fails to parse still counts as success: stored config and instance
                // stay as they were, but the sync time is updated and true is returned.
                if (remoteConfig != null) {
                    // The raw body is persisted before the in-memory instance is replaced.
                    SdkInstanceManager.getInstance(context).setRemoteConfiguration(response.responseBody);
                    RemoteConfig.setInstance(remoteConfig);
                }
                SdkInstanceManager.getInstance(context).setLastConfigSyncTime(DeviceUtils.getCurrentTime());
                result = true;
            }
        } catch (Exception ex) {
            // The exception is not logged; result is still false here because it is only set true
            // as the last step.
            Logger.error("RemoteConfigResponseHandler handleConfigApiResponse() : ");
        }
        return result;
    }
}
