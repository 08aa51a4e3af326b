/*
 * Builds the JSON body for an email-and-password sign-up. Gson writes each constructor field under
 * its @SerializedName key. Note that zipCode goes out as "address_zipcode" and userId-style
 * renames like gclId and msclkId use the lower-case keys.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiReferralAttributes

/**
 * The nullable referralAttributes is written as a nested JSON object under "referral_attributes",
 * using ApiReferralAttributes' own field mapping. The tracking fields are all nullable. How null
 * values are emitted depends on the Gson instance's null-serialization setting.
 */
data class SignUpBody(
    @SerializedName("first_name")
    private val firstName: String,
    @SerializedName("last_name")
    private val lastName: String,
    @SerializedName("address_zipcode")
    private val zipCode: String,
    @SerializedName("referral_attributes")
    private val referralAttributes: ApiReferralAttributes?,
    @SerializedName("email")
    private val email: String,
    @SerializedName("password")
    private val password: String,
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
