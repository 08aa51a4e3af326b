/*
 * Course statistics from JSON: a hot-deals flag and the earliest and latest tee-off times, each
 * possibly null.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApiCourseStats(
    @SerializedName("has_hot_deals") val hasHotDeals: Boolean? = null,
    @SerializedName("min_tee_off_at") val minTeeOffAt: ApiLocalDateTime?,
    @SerializedName("max_tee_off_at") val maxTeeOffAt: ApiLocalDateTime?,
)
