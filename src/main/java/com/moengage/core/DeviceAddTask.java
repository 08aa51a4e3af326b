/*
 * Builds and sends one device add request. execute first checks for an app id. It then builds the
 * JSON body from device info, a meta block and query params, and hashes the batch id and request
 * time with the stored hash key. Java evaluates arguments left to right, so buildRequestBody runs
 * before buildHash and the hash sees the bid and requestTime that buildMetaInfo set. pushState
 * records which push tokens went into the request and is returned as the payload.
 */
package com.moengage.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.moengage.core.executor.Task;
import com.moengage.core.executor.TaskResult;
import com.moengage.core.model.DeviceAddConfig;
import com.moengage.core.model.KeyValuePair;
import com.moengage.core.model.StatusFlags;
import com.moengage.core.network.NetworkResponse;
import com.moengage.core.utils.JsonBuilder;
import com.moengage.core.utils.JsonBuilderFactory;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceAddTask is responsible for device add api.
 * This is a core function for identifying a unique device on the server.
 *
 */
public class DeviceAddTask extends Task {
    private SharedPrefs storage;
    /**
     * Both flags start false; buildQueryParams sets each one only when the matching token is put
     * into the request.
     */
    private StatusFlags pushState;
    /**
     * Only its push, in-app and event tracking opt-out flags are read here.
     */
    private DeviceAddConfig optOutFlags;
    /**
     * Set by buildMetaInfo and read by buildHash, so the two must run in that order.
     */
    private String bid;
    private String requestTime;

    DeviceAddTask(Context context, DeviceAddConfig optOutFlags) {
        super(context);
        storage = SharedPrefs.getInstance(context);
        this.pushState = new StatusFlags();
        this.optOutFlags = optOutFlags;
    }

    /**
     * Device info keys sit at the top level of the body, while meta and query_params are nested
     * objects.
     */
    private JSONObject buildRequestBody() throws JSONException {
        JsonBuilder requestBuilder = buildDeviceInfo();
        requestBuilder.putJsonObject("meta", buildMetaInfo());
        requestBuilder.putJsonObject("query_params", buildQueryParams());
        return requestBuilder.build();
    }

    private JsonBuilder buildDeviceInfo() throws JSONException {

        JsonBuilder deviceInfo = new JsonBuilder();
        // Either opt-out returns an empty builder, so the body then carries only meta and
        // query_params.
        if (SdkConfig.getConfig().isDeviceAttributeTrackingOptedOut || storage.isDataTrackingOptedOut()) {
            return deviceInfo;
        }
        deviceInfo.putString("OS_VERSION", Build.VERSION.RELEASE);
        deviceInfo.putInt("OS_API_LEVEL", Build.VERSION.SDK_INT);
        deviceInfo.putString("DEVICE", android.os.Build.DEVICE);
        deviceInfo.putString("MODEL", Build.MODEL);
        deviceInfo.putString("PRODUCT", Build.PRODUCT);
        deviceInfo.putString("MANUFACTURER", Build.MANUFACTURER);

        String deviceId = DeviceUtils.getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.putString("DEVICE_ID", deviceId);
        }
        String carrier = DeviceUtils.getCarrierName(context);
        if (!TextUtils.isEmpty(carrier)) {
            deviceInfo.putString("CARRIER", carrier);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager the density, width and height keys are left out.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            deviceInfo.putInt("DENSITYDPI", dm.densityDpi);
            deviceInfo.putInt("WIDTH", dm.widthPixels);
            deviceInfo.putInt("HEIGHT", dm.heightPixels);
        }
        // A GAID opt-out returns after the screen metrics, so MOE_GAID and MOE_ISLAT are skipped.
        if (SdkConfig.getConfig().isGaidTrackingOptedOut) {
            return deviceInfo;
        }
        AdvertisingIdHelper.AdvertisingId advertisingId = DeviceUtils.getAdvertisingId(context);
        if (advertisingId != null) {
            deviceInfo.putString("MOE_GAID", advertisingId.getId());
            deviceInfo.putInt("MOE_ISLAT", advertisingId.getLimitAdTrackingFlag());
        }
        return deviceInfo;
    }

    private JSONObject buildDevicePrefs() throws JSONException {
        JsonBuilder builder = new JsonBuilder();
        // Each flag is inverted, so an opted-out feature is sent as false; for example,
        // pushOptedOut true gives push_p false.
        builder.putBoolean("push_p", !optOutFlags.pushOptedOut);
        builder.putBoolean("in_app_p", !optOutFlags.inAppOptedOut);
        builder.putBoolean("e_t_p", !optOutFlags.eventTrackingOptedOut);
        return builder.build();
    }

    private JSONObject buildQueryParams() throws JSONException {
        JsonBuilder builder = JsonBuilderFactory.getDefaultQueryParams(context);
        builder.putString("device_tz", TimeZone.getDefault().getID());
        // The pair's key is sent as push_id and its value as mi_push_id.
        // DeviceAddManager.processTaskResult re-sends a pending token only when the matching
        // pushState flag stayed false.
        if (!optOutFlags.pushOptedOut) {
            KeyValuePair keyValuePair = SdkInstanceManager.getInstance(context).getPushTokens();
            if (!DeviceUtils.isEmptyString(keyValuePair.key)) {
                builder.putString("push_id", keyValuePair.key);
                pushState.isFcmTokenSent = true;
            }
            if (!DeviceUtils.isEmptyString(keyValuePair.value)) {
                builder.putString("mi_push_id", keyValuePair.value);
                pushState.isOemTokenSent = true;
            }
        }
        // A data tracking opt-out drops android id, GAID, OS version, model, app version and
        // network type, while the timezone and push tokens are still sent.
        if (!storage.isDataTrackingOptedOut()) {
            String deviceId = DeviceUtils.getAndroidId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                builder.putString("android_id", deviceId);
            }


            if (!SdkConfig.getConfig().isGaidTrackingOptedOut) {
                // The stored GAID is used first; only when it is empty is it fetched and stored,
                // so later requests reuse it.
                String gaid = storage.getStoredGaid();
                if (TextUtils.isEmpty(gaid)) {
                    AdvertisingIdHelper.AdvertisingId advertisingId = DeviceUtils.getAdvertisingId(context);
                    if (advertisingId != null) {
                        gaid = advertisingId.getId();
                        storage.storeGaid(gaid);
                    }
                }

                if (!TextUtils.isEmpty(gaid)) {
                    builder.putString("moe_gaid", gaid);
                }
            }

            builder.putString("os_ver", String.valueOf(Build.VERSION.SDK_INT));
            builder.putString("model", Build.MODEL);
            builder.putString("app_version_name", storage.getAppVersionName());
            String networkType = DeviceUtils.getNetworkType(context);
            if (!TextUtils.isEmpty(networkType)) {
                builder.putString("networkType", networkType);
            }
        }
        return builder.build();
    }

    /**
     * Hash of the batch id and request time set by {@link #buildMetaInfo()}, so it must run after it.
     */
    private String buildHash() {
        return DeviceUtils.hashString(bid + requestTime + storage.getHashKey());
    }

    private JSONObject buildMetaInfo() throws JSONException {
        JSONObject metaInfo = new JSONObject();
        // A new bid and request time are made on every call, so the hash must be computed after
        // the body that carries them.
        bid = DeviceUtils.generateBid();
        requestTime = DeviceUtils.getRequestTime();
        metaInfo.put("bid", bid)
                .put("request_time", requestTime)
                .put("dev_pref", buildDevicePrefs());
        return metaInfo;
    }

    @Override
    public TaskResult execute() {

        Logger.verbose("DeviceAddTask execution started");

        try {
            String appId = DeviceUtils.getAppId();
            // This early return sets no payload, and DeviceAddManager.processTaskResult stops at
            // the failed result before it reads one.
            if (TextUtils.isEmpty(appId)) {
                Logger.d("DeviceAddTask execute: Cannot make device add call, app id not present.");
                result.setIsSuccess(false);
                return result;
            }
            NetworkResponse response = ApiClient.deviceAdd(appId, buildRequestBody(), buildHash());
            // A null response or any code other than 200 leaves success unset. An exception is
            // caught below and also reaches the payload step.
            if (response != null && response.responseCode == 200) {
                result.setIsSuccess(true);
            }
        } catch (Exception e) {
            Logger.warn("DeviceAddTask execute() : ", e);
        }

        Logger.verbose("DeviceAddTask execution completed");

        // The payload is attached even when the call failed, as long as the app id check passed.
        result.setPayload(pushState);
        return result;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public String getTaskTag() {
        return "DEVICE_ADD";
    }
}
