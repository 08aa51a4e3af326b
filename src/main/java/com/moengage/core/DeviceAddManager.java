package com.moengage.core;

import android.content.Context;

import com.moengage.core.executor.TaskResult;
import com.moengage.core.model.RemoteConfig;
import com.moengage.core.model.StatusFlags;

/**
 * Managers and oversees all the operation concerning device add.
 * Device add is core functionality to identify a unique device for the server.
 *
 */
public class DeviceAddManager {
    /**
     * device add is in progress will not make another request
     */
    private boolean inProgress;

    /**
     * determines whether an oem token registration is pending
     * check this value on completion of a pending device add request.
     */
    private boolean oemTokenPending;

    /**
     * Determine whether an fcm token registration is pending
     * check this value on completion of a pending device add.
     */
    private boolean fcmTokenPending;

    /**
     * Determine whether a gdpr opt-out registration is pending
     * check this value on completion of a pending device add.
     */
    private boolean gdprOptOutPending;

    /**
     * Initiates a device add call if the device is not registered yet.
     *
     * @param context context used.
     */
    void retryDeviceRegistrationIfRequired(Context context) {
        if (!SdkInstanceManager.getInstance(context).isDeviceRegistered()) {
            Logger.verbose("DeviceAddManager retryDeviceRegistrationIfRequired() : Device not registered yet. Will try to register device.");
            initiateDeviceAdd(context);
        }
    }

    /**
     * Process the device add response
     *
     * @param context    context used.
     * @param taskResult result of the device add task or null
     */
    void processTaskResult(Context context, TaskResult taskResult) {
        try {
            inProgress = false;
            Logger.verbose("DeviceAddManager processTaskResult() : Device Add completed, processing response.");
            if (taskResult == null) {
                return;
            }

            SdkInstanceManager.getInstance(context).setDeviceRegistered(taskResult.isSuccess());

            if (!taskResult.isSuccess()) {
                Logger.verbose("DeviceAddManager processTaskResult() : Device add failed recently");
                return;
            }

            StatusFlags statusFlags = (StatusFlags) taskResult.getPayload();

            if (statusFlags == null) {
                return;
            }

            if (oemTokenPending && !statusFlags.isOemTokenSent) {
                oemTokenPending = false;
                registerOemPushToken(context);
            }

            if (fcmTokenPending && !statusFlags.isFcmTokenSent) {
                fcmTokenPending = false;
                registerFcmToken(context);
            }

            if (gdprOptOutPending) {
                gdprOptOutPending = false;
                registerGdprOptOut(context);
            }

        } catch (Exception e) {
            Logger.e("DeviceAddManager processTaskResult() : Exception ", e);
        }
    }

    /**
     * Register device on the server
     * will not make another call while a request is in progress
     *
     * @param context Context used.
     */
    void registerDevice(Context context) {
        if (inProgress) {
            Logger.verbose("DeviceAddManager registerDevice() : Device add is already in progress, will not make another call.");
            return;
        }
        initiateDeviceAdd(context);
    }

    /**
     * Initiate and register fcm token on server
     *
     * @param context Used
     */
    public void registerFcmToken(Context context) {
        if (inProgress) {
            Logger.verbose("DeviceAddManager registerFcmToken() : Device add in progress will send FCM token to server after current request completes.");
            fcmTokenPending = true;
            return;
        }
        Logger.verbose("DeviceAddManager registerFcmToken() : Initiating request for sending FCM token to server.");
        initiateDeviceAdd(context);
    }

    /**
     * Register gdpr opt out
     *
     * @param context Used
     */
    public void registerGdprOptOut(Context context) {
        if (inProgress) {
            Logger.verbose("DeviceAddManager registerGdprOptOut() : Device Add is in progress, will send gdpr opt-out after current request completes.");
            gdprOptOutPending = true;
            return;
        }
        Logger.verbose("DeviceAddManager registerGdprOptOut() : Initiating request to send GDPR opt out.");
        initiateDeviceAdd(context);
    }

    /**
     * Register device with oem token
     *
     * @param context Used
     */
    public void registerOemPushToken(Context context) {
        if (inProgress) {
            Logger.verbose("DeviceAddManager registerOemPushToken() : Device add is in progress will send token to server after current request is completed");
            oemTokenPending = true;
            return;
        }

        Logger.verbose("DeviceAddManager registerOemPushToken() : Initiating request for sending oem token to server.");
        initiateDeviceAdd(context);
    }


    /**
     * Initiate a device add
     *
     * @param context Used
     */
    private void initiateDeviceAdd(Context context) {
        Logger.verbose("DeviceAddManager initiateDeviceAdd() : Will initiate device add call.");

        boolean isApiEnabled = RemoteConfig.getInstance().isAttributeEnabled;
        if (!isApiEnabled) {
            Logger.d("DeviceAddManager initiateDeviceAdd() : App is disabled. Will not make device add call.");
            return;
        }

        if (inProgress) {
            Logger.verbose("DeviceAddManager initiateDeviceAdd() : Device Add is already in progress cannot schedule another one");
            return;
        }

        Logger.verbose("DeviceAddManager initiateDeviceAdd() : Initiating device add call");
        SdkInstanceManager.getInstance(context).setDeviceRegistered(false);
        inProgress = com.moengage.core.executor.TaskManager.getInstance().startTask(new DeviceAddTask(context, SdkInstanceManager.getInstance(context).getDeviceAddConfig()));
        Logger.verbose("DeviceAddManager initiateDeviceAdd() : Device add call initiated: " + inProgress);
    }
}
