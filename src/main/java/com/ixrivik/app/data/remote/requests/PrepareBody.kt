/*
 * Carries the options for a prepare request, mapping Kotlin names to the JSON keys Gson writes, so
 * players goes out as qty and pointsToRedeem as redeem_loyalty_points, with giftCard nested as its
 * own object.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers pass only what applies; under Gson's default settings
 * null fields are dropped from the JSON. The attribution fields are private, so Kotlin code can
 * set them only through the constructor, while Gson still reads them.
 */
data class PrepareBody(
    @SerializedName("prepayment_rule_id") val prepayRuleId: Int? = null,
    @SerializedName("qty") val players: Int? = null,
    @SerializedName("promo_code") val promoCode: String? = null,
    @SerializedName("redeem_loyalty_points") val pointsToRedeem: Int? = null,
    @SerializedName("gift_card") val giftCard: GiftCardBody? = null,

    // Attribution parameters
    @SerializedName("utm_source") private val utmSource: String? = null,
    @SerializedName("utm_medium") private val utmMedium: String? = null,
    @SerializedName("utm_campaign") private val utmCampaign: String? = null,
    @SerializedName("utm_channel") private val utmChannel: String? = null,
    @SerializedName("utm_adgroup") private val utmAdGroup: String? = null,
    @SerializedName("utm_keyword") private val utmKeyword: String? = null,
    @SerializedName("utm_creative") private val utmCreative: String? = null,
    @SerializedName("utm_device") private val utmDevice: String? = null,
    @SerializedName("utm_network") private val utmNetwork: String? = null,
    @SerializedName("utm_location") private val utmLocation: String? = null,
    @SerializedName("utm_timestamp") private val utmTimestamp: String? = null,
    @SerializedName("gclid") private val gclId: String? = null,
    @SerializedName("msclkid") private val msclkId: String? = null,
)
