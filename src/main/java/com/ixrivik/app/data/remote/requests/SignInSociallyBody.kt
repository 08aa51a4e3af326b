/*
 * Builds the JSON body for a social sign-in request. Gson writes each constructor field under its
 * @SerializedName key, so the Kotlin names can be renamed freely but the key strings must not
 * change.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * Fields are private with no getters, so their values are read only by Gson reflection or the
 * generated equals, hashCode and toString. provider, email and userId are required; token and
 * every tracking field may be null.
 */
data class SignInSociallyBody(
    @SerializedName("provider")
    private val provider: String,
    @SerializedName("email")
    private val email: String,
    @SerializedName("uid")
    private val userId: String,
    @SerializedName("token")
    private val token: String?,
    @SerializedName("utm_source")
    private val utmSource: String?,
    @SerializedName("utm_medium")
    private val utmMedium: String?,
    @SerializedName("utm_campaign")
    private val utmCampaign: String?,
    @SerializedName("utm_channel")
    private val utmChannel: String?,
    @SerializedName("utm_adgroup")
    private val utmAdGroup: String?,
    @SerializedName("utm_keyword")
    private val utmKeyword: String?,
    @SerializedName("utm_creative")
    private val utmCreative: String?,
    @SerializedName("utm_device")
    private val utmDevice: String?,
    @SerializedName("utm_network")
    private val utmNetwork: String?,
    @SerializedName("utm_location")
    private val utmLocation: String?,
    @SerializedName("utm_timestamp")
    private val utmTimestamp: String?,
    @SerializedName("gclid")
    private val gclId: String?,
    @SerializedName("msclkid")
    private val msclkId: String?
)
