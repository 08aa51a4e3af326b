/*
 * Gson model that carries the referral code read from the JSON "code" field.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApiReferralAttributes(
    @SerializedName("code") val code: String
)
