/*
 * Gson model for an alert's filter settings: which hole counts are wanted, price bounds, a sunset
 * margin and a currency symbol.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field but the two hole flags is nullable, so a missing JSON key gives null.
 */
data class ApiAlertData(
    @SerializedName("holes_9") val is9Holes: Boolean,
    @SerializedName("holes_18") val is18Holes: Boolean,
    @SerializedName("min_price") val minPrice: Int?,
    @SerializedName("max_price") val maxPrice: Long?,
    @SerializedName("at_least_n_hours_before_sunset") val hoursBeforeSunset: Int?,
    @SerializedName("symbol") private val currencySymbol: String?
)
