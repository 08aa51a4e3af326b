package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ScorecardHole

/**
 * Handicap is a Double to match the JSON numeric field.
 */
data class ApiScorecardHole(
    @SerializedName("number")
    val number: Int,
    @SerializedName("par")
    val par: Int,
    @SerializedName("handicap")
    val handicap: Double
) {
    /**
     * Positional mapping depends on ScorecardHole taking number, par, handicap in that order.
     */
    fun toDomain() = ScorecardHole(number, par, handicap)
}
