/*
 * Gson model of a stored payment card, holding its last four digits, billing address, expiry month
 * and year, brand, holder name, default flag and card token.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin adds a no-argument constructor that Gson
 * can use; any key absent from the JSON keeps its default of 0, false or null.
 */
data class ApiPaymentMethod(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("last_four")
    var lastFour: String? = null,
    @SerializedName("address_1")
    var address1: String? = null,
    @SerializedName("address_2")
    var address2: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("zip")
    var zip: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("month")
    var month: Int = 0,
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("card_type")
    var cardType: String? = null,
    @SerializedName("full_name")
    var fullName: String? = null,
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    @SerializedName("friendly_type")
    var friendlyType: String? = null,
    @SerializedName("creditcard_token")
    var token: String? = null
)
