package com.ixrivik.app.data.remote.model

import com.google.gson.u.c

/**
 * Nullable price, sunset and symbol fields may be absent from the JSON; only the two hole flags
 * are non-null.
 */
data class ApiAlertData(
    @c("holes_9") val is9Holes: Boolean,
    @c("holes_18") val is18Holes: Boolean,
    @c("min_price") val minPrice: Int?,
    @c("max_price") val maxPrice: Long?,
    @c("at_least_n_hours_before_sunset") val hoursBeforeSunset: Int?,
    @c("symbol") private val currencySymbol: String?
)
