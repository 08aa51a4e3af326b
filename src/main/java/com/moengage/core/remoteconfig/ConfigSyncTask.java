/*
 * Background task that fetches remote configuration: it reads the app id, wraps the device query
 * parameters under query_params, calls the config API and hands the response to
 * RemoteConfigResponseHandler. The handler's boolean becomes the task's success flag, and the same
 * taskResult object is returned on every path.
 */
package com.moengage.core.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.moengage.core.ApiClient;
import com.moengage.core.DeviceUtils;
import com.moengage.core.Logger;
import com.moengage.core.executor.Task;
import com.moengage.core.executor.TaskResult;
import com.moengage.core.network.NetworkResponse;
import com.moengage.core.utils.JsonBuilderFactory;

import org.json.JSONObject;

public class ConfigSyncTask extends Task {
    public ConfigSyncTask(Context context) {
        super(context);
    }

    @Override
    public TaskResult execute() {
        Logger.verbose("ConfigApiNetworkTask : executing Task");
        try {
            final String appId = DeviceUtils.getAppId();
            // With a null or empty app id no request is sent and taskResult is returned without
            // setIsSuccess being called.
            if (TextUtils.isEmpty(appId)) {
                Logger.debug("ConfigApiNetworkTask execute(): Cannot make config api sync request without app id.");
                return taskResult;
            }
            final JSONObject requestObj = new JSONObject();
            final JSONObject jsonObject = JsonBuilderFactory.create(context).build();
            requestObj.put("query_params", jsonObject);
            final NetworkResponse networkResponse = ApiClient.configApi(appId, requestObj);
            final boolean result = new RemoteConfigResponseHandler().handleConfigResponse(context,
                    networkResponse);
            taskResult.setIsSuccess(result);
        } catch (Exception e) {
            Logger.logException("ConfigApiNetworkTask : execute", e);
        }
        Logger.verbose("ConfigApiNetworkTask : execution completed");
        return taskResult;
    }

    @Override
    public boolean isSyncTask() {
        return true;
    }

    @Override
    public String getTaskTag() {
        return "SYNC_CONFIG";
    }
}
