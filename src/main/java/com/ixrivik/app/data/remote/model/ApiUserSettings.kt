/*
 * Carries one JSON user setting, Google Pay preference, null when absent.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApiUserSettings(
    @SerializedName("google_pay_is_preferred")
    val isGooglePayPreferred: Boolean?
)
