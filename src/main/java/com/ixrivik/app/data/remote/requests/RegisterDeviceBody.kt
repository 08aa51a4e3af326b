/*
 * Builds the JSON body that registers a device and its push token.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, so Gson always writes all three keys.
 */
data class RegisterDeviceBody(
    @SerializedName("device_type") private val deviceType: String,
    @SerializedName("device_platform") private val devicePlatform: String,
    @SerializedName("android_token") private val androidToken: String
)
